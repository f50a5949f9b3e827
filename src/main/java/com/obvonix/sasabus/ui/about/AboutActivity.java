/*
 * Builds an about screen whose rows either open web pages or start other screens. onCreate
 * inflates the layout and wires the toolbar so its navigation button finishes the activity. It
 * registers the activity as click listener on four rows, sets the changelog subtitle, and creates
 * and binds a LinkOpener. onClick dispatches on the clicked view's id. The linkOpener field is
 * shared state: onCreate sets it, and onClick and onDestroy throw a NullPointerException if it is
 * still null. onDestroy unbinds it, pairing with the bind in onCreate.
 */
package com.obvonix.sasabus.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.obvonix.sasabus.R;
import com.obvonix.sasabus.util.LinkOpener;

import java.util.HashMap;

public final class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    private LinkOpener linkOpener;
    /**
     * Created lazily on the first lookup; maps a view id to the view found for it.
     */
    private HashMap viewCache;

    /**
     * Returns the cached view for the id, or looks it up with findViewById and stores the result.
     * A null result is also stored, so the lookup is simply repeated on the next call.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        viewCache.put(i, findViewById);
        return findViewById;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Only the four rows registered in onCreate reach this switch; any other id falls to the
        // default case and does nothing.
        switch (view.getId()) {
            case R.id.about_fifth:
                LinkOpener linkOpener = this.linkOpener;
                // Throws if this runs before onCreate has created the LinkOpener.
                if (linkOpener == null) {
                    Intrinsics.throwNpe();
                }
                Uri privacyUri = Uri.parse("https://transit-app.example/privacy");
                Intrinsics.checkExpressionValueIsNotNull(privacyUri, "Uri.parse(this)");
                linkOpener.openUrl(privacyUri);
                return;
            case R.id.about_fourth:
                LinkOpener linkOpener2 = this.linkOpener;
                if (linkOpener2 == null) {
                    Intrinsics.throwNpe();
                }
                Uri termsUri = Uri.parse("https://transit-app.example/terms");
                Intrinsics.checkExpressionValueIsNotNull(termsUri, "Uri.parse(this)");
                linkOpener2.openUrl(termsUri);
                return;
            case R.id.about_second:
                startActivity(new Intent(this, ContactActivity.class));
                return;
            case R.id.about_third:
                startActivity(new Intent(this, CreditsActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's up arrow closes this screen rather than navigating to a parent.
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar was just called with the toolbar, so a null here throws a
        // NullPointerException instead of failing later.
        if (actionBar == null) {
            Intrinsics.throwNpe();
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        ((RelativeLayout) findCachedView(R.id.about_second)).setOnClickListener(this);
        ((RelativeLayout) findCachedView(R.id.about_third)).setOnClickListener(this);
        ((RelativeLayout) findCachedView(R.id.about_fourth)).setOnClickListener(this);
        ((RelativeLayout) findCachedView(R.id.about_fifth)).setOnClickListener(this);
        TextView textView = (TextView) findCachedView(R.id.about_first_sub);
        Intrinsics.checkExpressionValueIsNotNull(textView, "about_first_sub");
        // Appends a fixed version to the localized text, giving for example "<subtitle> 2.9.1".
        textView.setText(getString(R.string.about_changelog_subtitle) + " 2.9.1");
        // Bound once per creation; onDestroy calls unbind on this same instance.
        this.linkOpener = new LinkOpener(this);
        LinkOpener linkOpener = this.linkOpener;
        if (linkOpener == null) {
            Intrinsics.throwNpe();
        }
        linkOpener.bind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LinkOpener linkOpener = this.linkOpener;
        if (linkOpener == null) {
            Intrinsics.throwNpe();
        }
        linkOpener.unbind();
    }

    /**
     * Has no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Keeps a reference to its activity so a toolbar navigation click can call finish on it.
     */
    static final class NavigationClickListener implements View.OnClickListener {

        final AboutActivity activity;

        NavigationClickListener(AboutActivity aboutActivity) {
            this.activity = aboutActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.finish();
        }
    }
}
