/*
 * Shows the agreement page of the intro. It inflates the shared intro layout, then in
 * onViewCreated fills in a title, an image and a description whose terms and privacy phrases
 * become tappable links with custom schemes. All views are looked up through findViewCached, which
 * memoizes lookups in a map keyed by id. onDestroyView empties that map, so a recreated view never
 * gets references from the old hierarchy.
 */
package com.obvonix.sasabus.ui.intro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.obvonix.sasabus.R;
import com.obvonix.sasabus.core.text.TextFormatter;
import com.obvonix.sasabus.ui.widget.SquareImageView;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class LegalIntroFragment extends RxFragment {
    /**
     * Maps Integer view ids to views found under getView(); it is created lazily on the first
     * lookup and emptied when the view is destroyed.
     */
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_intro, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        ((LinearLayout) this.findViewCached(R.id.intro_main)).setBackgroundColor(0);
        String termsAndConditions = this.getResources().getString(R.string.intro_agreement_terms);
        String privacyPolicy = this.getResources().getString(R.string.intro_agreement_privacy);
        TextView description = (TextView) this.findViewCached(R.id.intro_description);
        Intrinsics.checkExpressionValueIsNotNull(description, "intro_description");
        TextFormatter textFormatter = TextFormatter.INSTANCE;
        // Both phrases are substituted into the agreement format string, and the same texts are
        // reused below as link patterns, so they must appear verbatim in the result.
        String agreementText = this.getResources().getString(R.string.intro_agreement_text, termsAndConditions, privacyPolicy);
        Intrinsics.checkExpressionValueIsNotNull(agreementText, "resources.getString(R.st\u2026onditions, privacyPolicy)");
        description.setText(textFormatter.format(agreementText));
        // The phrase is compiled as a regex, so every match in the description becomes a link
        // whose URL is the scheme followed by the matched text, for example sasabusterms: plus the
        // terms phrase.
        Pattern termsTextPattern = Pattern.compile(termsAndConditions);
        Linkify.addLinks((TextView) this.findViewCached(R.id.intro_description), termsTextPattern, "sasabusterms:");
        Pattern privacyTextPattern = Pattern.compile(privacyPolicy);
        Linkify.addLinks((TextView) this.findViewCached(R.id.intro_description), privacyTextPattern, "sasabusprivacy:");
        TextView linkedDescription = (TextView) this.findViewCached(R.id.intro_description);
        Intrinsics.checkExpressionValueIsNotNull(linkedDescription, "intro_description");
        // Without LinkMovementMethod the spans added by Linkify would be drawn but would not
        // respond to taps.
        linkedDescription.setMovementMethod(LinkMovementMethod.getInstance());
        TextView title = (TextView) this.findViewCached(R.id.intro_title);
        Intrinsics.checkExpressionValueIsNotNull(title, "intro_title");
        title.setText(this.getString(R.string.intro_agreement));
        SquareImageView squareImageView = (SquareImageView) this.findViewCached(R.id.intro_image);
        FragmentActivity activity = this.getActivity();
        // getActivity() is null while the fragment is detached; in that case a
        // NullPointerException is thrown here rather than null being passed to ContextCompat.
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        android.graphics.drawable.Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.agreement);
        squareImageView.setImageDrawable(drawable);
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    // Finds a view in the fragment's root view and caches it by id.
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        // On a miss the view is looked up under the current root and cached, even when
        // findViewById returns null. When the fragment has no view yet, null is returned and
        // nothing is cached, so a later call tries again.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                view = null;
            } else {
                view = root.findViewById(id);
                this.viewCache.put(Integer.valueOf(id), view);

            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super means the next view hierarchy starts with empty lookups instead of
        // views from the destroyed one.
        this.clearViewCache();
    }
}
