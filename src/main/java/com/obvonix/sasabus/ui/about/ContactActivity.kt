/*
 * Runs a contact form: the name, email and message fields are checked as the user types and again
 * on submit, then sent as a report whose outcome is shown by an animated result panel. Each
 * field's text stream clears its error on every change and runs the matching validate method after
 * a 500 ms pause. submitForm validates all three fields and swaps the submit button for a progress
 * bar. It then waits REPORT_INTERVAL_MS and sends the report through ReportApi, or fails at once
 * when offline; both paths end in showReveal. Field text and panel visibility survive recreation
 * through the instance state bundle.
 */
package com.obvonix.sasabus.ui.about

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.DecelerateInterpolator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.obvonix.sasabus.R
import com.obvonix.sasabus.util.EmailValidation
import com.obvonix.sasabus.util.ErrorReporter
import com.obvonix.sasabus.R.id as ViewIds
import com.obvonix.sasabus.data.network.ApiClient
import com.obvonix.sasabus.data.network.NetworkChecks
import com.obvonix.sasabus.data.network.api.ReportApi
import com.obvonix.sasabus.ui.widget.TouchScrollView
import com.jakewharton.rxbinding.widget.RxTextView
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ContactActivity : AppCompatActivity(), View.OnClickListener {

	/**
	 * Only the submit button is registered with this listener; any other id falls through with no
	 * action.
	 */
	override fun onClick(view: View) {

		when (view.id) {
			R.id.contact_form_submit -> submitForm()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_contact)

		val toolbar = findViewById(R.id.toolbar) as Toolbar
		setSupportActionBar(toolbar)

		// setSupportActionBar has just installed the toolbar, so the action bar is non-null here.
		// The title is cleared, and the navigation click finishes the activity directly.
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		supportActionBar!!.setTitle(null as CharSequence?)
		toolbar.setNavigationOnClickListener { finish() }

		val scrollView = findViewById(ViewIds.scroll_view) as TouchScrollView
		scrollView.target = toolbar

		// SUBMIT

		findViewById<View>(ViewIds.contact_form_submit).setOnClickListener(this)

		// PROGRESS

		findViewById<View>(ViewIds.contact_form_progress).visibility = View.GONE

		// REVEAL

		findViewById<View>(ViewIds.contact_form_reveal_layout).translationY = resources.getDimension(R.dimen.padding_large)
		// The reveal layout, title and subtitle start pushed down by these offsets, and showReveal
		// animates translationY back to 0 so they slide up into place.
		findViewById<View>(ViewIds.contact_form_reveal_title).translationY = resources.getDimension(R.dimen.spacing_normal)
		findViewById<View>(ViewIds.contact_form_reveal_subtitle).translationY = resources.getDimension(R.dimen.spacing_normal)

		// ERR

		(findViewById(ViewIds.contact_form_name_layout) as TextInputLayout).error = getString(R.string.contact_name_invalid)
		(findViewById(ViewIds.contact_form_name_layout) as TextInputLayout).error = null
		(findViewById(ViewIds.contact_form_email_layout) as TextInputLayout).error = getString(R.string.contact_email_invalid)
		(findViewById(ViewIds.contact_form_email_layout) as TextInputLayout).error = null
		(findViewById(ViewIds.contact_form_message_layout) as TextInputLayout).error = getString(R.string.contact_message_invalid)
		(findViewById(ViewIds.contact_form_message_layout) as TextInputLayout).error = null

		// EDITTEXT WATCHERS

		RxTextView.textChanges(findViewById(ViewIds.contact_form_name) as TextInputEditText)
			.map { t ->
				(findViewById(ViewIds.contact_form_name_layout) as TextInputLayout).error = null
				// The error is cleared on every keystroke, before debounce, so a stale message
				// vanishes at once while validation waits for 500 ms without typing. Empty text is
				// filtered out so an emptied field shows no error. observeOn returns to the main
				// thread because debounce emits on a background scheduler.
				t
			}
			.debounce(500, TimeUnit.MILLISECONDS)
			.filter { NameNotEmptyPredicate(it) }
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { this@ContactActivity.validateName(it.toString()) }

		// Same pipeline as the name field, ending in validateEmail.
		RxTextView.textChanges(findViewById(ViewIds.contact_form_email) as TextInputEditText)
			.map { text ->
				(findViewById(ViewIds.contact_form_email_layout) as TextInputLayout).error = null
				text
			}
			.debounce(500, TimeUnit.MILLISECONDS)
			.filter { EmailNotEmptyPredicate(it) }
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { this@ContactActivity.validateEmail(it.toString()) }

		// Same pipeline again for the message, ending in validateMessage.
		RxTextView.textChanges(findViewById(ViewIds.contact_form_message) as TextInputEditText)
			.map { text ->
				(findViewById(ViewIds.contact_form_message_layout) as TextInputLayout).error = null
				text
			}
			.debounce(500, TimeUnit.MILLISECONDS)
			.filter { MessageNotEmptyPredicate(it) }
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { this@ContactActivity.validateMessage(it.toString()) }

		// RESTORE ?

		if (savedInstanceState != null) {

			// setText below also fires the watchers above, so restored non-empty fields are
			// validated again once the debounce expires.
			val name = savedInstanceState.getString(BUNDLE_NAME)
			val email = savedInstanceState.getString(BUNDLE_EMAIL)
			val message = savedInstanceState.getString(BUNDLE_MESSAGE)
			val revealVisibility = savedInstanceState.getInt(BUNDLE_REVEAL_VISIBILITY)

			(findViewById(ViewIds.contact_form_name) as TextInputEditText).setText(name)
			(findViewById(ViewIds.contact_form_email) as TextInputEditText).setText(email)
			(findViewById(ViewIds.contact_form_message) as TextInputEditText).setText(message)

			// Restores whether the result panel was showing, so a recreated activity after a
			// submission keeps it on screen.
			findViewById<View>(ViewIds.contact_form_reveal).visibility = revealVisibility
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		// These BUNDLE_ keys must match the ones onCreate reads back.
		outState.putString(BUNDLE_NAME, (findViewById(ViewIds.contact_form_name) as TextInputEditText).text.toString())
		outState.putString(BUNDLE_EMAIL, (findViewById(ViewIds.contact_form_email) as TextInputEditText).text.toString())
		outState.putString(BUNDLE_MESSAGE, (findViewById(ViewIds.contact_form_message) as TextInputEditText).text.toString())
		outState.putInt(BUNDLE_REVEAL_VISIBILITY, findViewById<View>(ViewIds.contact_form_reveal).visibility)
	}

	/**
	 * Needs at least 3 characters: "Al" sets the name error and returns false, while "Ana" clears
	 * it and returns true. Only submitForm uses the return value; the watchers ignore it.
	 */
	private fun validateName(name: CharSequence): Boolean {
		if (name.length < 3) {

			(findViewById(ViewIds.contact_form_name_layout) as TextInputLayout).error = getString(R.string.contact_name_invalid)
			return false
		} else {

			(findViewById(ViewIds.contact_form_name_layout) as TextInputLayout).error = null
			return true
		}
	}

	/**
	 * The format check is delegated to EmailValidation.isValid, and its result is mirrored into
	 * the email field's error.
	 */
	private fun validateEmail(value: CharSequence): Boolean {
		if (!EmailValidation.isValid(value)) {

			(findViewById(ViewIds.contact_form_email_layout) as TextInputLayout).error = getString(R.string.contact_email_invalid)
			return false
		} else {

			(findViewById(ViewIds.contact_form_email_layout) as TextInputLayout).error = null
			return true
		}
	}

	/**
	 * Needs at least 10 characters, so "Hello!" (6) fails and "Hello there" (11) passes.
	 */
	private fun validateMessage(message: CharSequence): Boolean {
		if (message.length < 10) {

			(findViewById(ViewIds.contact_form_message_layout) as TextInputLayout).error = getString(R.string.contact_message_invalid)
			return false
		} else {

			(findViewById(ViewIds.contact_form_message_layout) as TextInputLayout).error = null
			return true
		}
	}

	private fun submitForm() {

		val name = (findViewById(ViewIds.contact_form_name) as TextInputEditText).text.toString()
		val email = (findViewById(ViewIds.contact_form_email) as TextInputEditText).text.toString()
		val message = (findViewById(ViewIds.contact_form_message) as TextInputEditText).text.toString()

		// Kotlin's or does not short-circuit, so all three validators run and every invalid field
		// shows its error at once; with || only the first failing field would be marked.
		if (!validateName(name) or !validateEmail(email) or !validateMessage(message)) {
			return
		}

		// The submit button fades out over 250 ms while the progress bar, reset to alpha 0, fades
		// in after a 150 ms delay.
		findViewById<View>(ViewIds.contact_form_submit).animate()
			.alpha(0f)
			.setDuration(250L)
			.start()

		(findViewById(ViewIds.contact_form_progress) as ProgressBar).visibility = View.VISIBLE
		(findViewById(ViewIds.contact_form_progress) as ProgressBar).alpha = 0f
		(findViewById(ViewIds.contact_form_progress) as ProgressBar).animate()
			.alpha(1f)
			.setDuration(250L)
			.setStartDelay(150)
			.start()

		// A Handler built on the main thread posts back to it. The 500 ms delay falls after both
		// fades have ended, at 250 ms and 400 ms.
		Handler().postDelayed({

			// Being offline counts as a failure, and no request is made.
			if (!NetworkChecks.isOnline(this@ContactActivity)) {

				Timber.e("No internet connection available")
				showReveal(false)
			} else {

				// The request runs on the io scheduler and results return on the main thread
				// because showReveal touches views.
				ApiClient.getRetrofit().create(ReportApi::class.java)
					.send(ReportApi.Body(this@ContactActivity, name, email, message, 0))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(object : Subscriber<Void>() {

						override fun onCompleted() {}

						// The success panel is driven by the emitted item; onCompleted does
						// nothing.
						override fun onNext(aVoid: Void?) {
							showReveal(true)
						}

						// Any network or server error goes to ErrorReporter and is shown as the
						// failure panel.
						override fun onError(e: Throwable) {
							ErrorReporter.report(e)

							showReveal(false)
						}
					})
			}
		}, REPORT_INTERVAL_MS)
	}

	/**
	 * The success look comes from the layout as it stands; only failure overwrites the icon, its
	 * red tint and both texts. After the reveal, the text block fades and slides in 650 ms later,
	 * shortly before the 750 ms reveal ends. The image fades first, then the title and subtitle
	 * follow after 150 and 200 ms.
	 */
	private fun showReveal(isSuccess: Boolean) {
		if (!isSuccess) {

			(findViewById(ViewIds.contact_form_reveal_image) as ImageView).setImageDrawable(
				ContextCompat.getDrawable(this@ContactActivity, R.drawable.ic_clear_white_48dp)
			)
			(findViewById(ViewIds.contact_form_reveal_image) as ImageView).setColorFilter(
				ContextCompat.getColor(this@ContactActivity, R.color.material_red_500)
			)
			(findViewById(ViewIds.contact_form_reveal_title) as TextView).setText(R.string.contact_error_title)
			(findViewById(ViewIds.contact_form_reveal_subtitle) as TextView).setText(R.string.contact_error_subtitle)
		}

		val formReveal = findViewById<View>(ViewIds.contact_form_reveal)
		formReveal.visibility = View.VISIBLE

		// Circular reveal needs API 21, so older devices get a plain 750 ms alpha fade instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			// get the center for the clipping circle
			val cx = (findViewById<View>(ViewIds.contact_form_holder).left + findViewById<View>(ViewIds.contact_form_holder).right) / 2
			// The centre is the midpoint of the form holder's bounds within its parent; for
			// example, left 0 and right 1080 give cx 540.
			val cy = (findViewById<View>(ViewIds.contact_form_holder).top + findViewById<View>(ViewIds.contact_form_holder).bottom) / 2

			// get the final radius for the clipping circle
			val dx = Math.pow(findViewById<View>(ViewIds.contact_form).measuredHeight.toDouble(), 2.0)
			val dy = Math.pow(findViewById<View>(ViewIds.contact_form).measuredWidth.toDouble(), 2.0)
			// The radius is the form's diagonal: 1080 wide by 1920 high gives sqrt(3686400 +
			// 1166400) ≈ 2202 after truncation to Int.
			val finalRadius = Math.sqrt(dx + dy).toInt()

			// circular reveal of the result panel
			val anim = ViewAnimationUtils.createCircularReveal(findViewById<View>(ViewIds.contact_form_reveal), cx, cy, 0f, finalRadius.toFloat())
			anim.duration = 750L
			anim.interpolator = FastOutSlowInInterpolator()
			anim.start()

		} else {

			// fade the result panel in instead
			findViewById<View>(ViewIds.contact_form_reveal).alpha = 0f
			findViewById<View>(ViewIds.contact_form_reveal)
				.animate()
				.alpha(1f)
				.setDuration(750L)
				.start()
		}

		// REVEAL COLOR

		// material indigo to light green/red 500
		val fromColor = ContextCompat.getColor(this, R.color.material_indigo_500)
		// The background blends from indigo to green on success or red on failure, alongside the
		// 750 ms reveal; ArgbEvaluator interpolates each colour channel separately.
		val toColor = if (isSuccess)
			ContextCompat.getColor(this, R.color.material_light_green_500)
		else
			ContextCompat.getColor(this, R.color.material_red_500)

		val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
		colorAnimation.duration = 750L
		// Each frame writes the blended colour straight onto the panel background.
		colorAnimation.addUpdateListener { animator -> findViewById<View>(ViewIds.contact_form_reveal).setBackgroundColor(animator.animatedValue as Int) }
		colorAnimation.start()

		// REVEAL TEXT

		Handler().postDelayed({
			(findViewById(ViewIds.contact_form_reveal_layout) as LinearLayout).visibility = View.VISIBLE

			// make the views invisible and fade them back in
			(findViewById(ViewIds.contact_form_reveal_layout) as LinearLayout).alpha = 0f
			(findViewById(ViewIds.contact_form_reveal_image_layout) as FrameLayout).alpha = 0f
			(findViewById(ViewIds.contact_form_reveal_title) as TextView).alpha = 0f
			(findViewById(ViewIds.contact_form_reveal_subtitle) as TextView).alpha = 0f

			(findViewById(ViewIds.contact_form_reveal_layout) as LinearLayout).animate()
				.alpha(1f)
				.translationY(0f)
				.setInterpolator(DecelerateInterpolator())
				.setDuration(350L)
				.start()

			(findViewById(ViewIds.contact_form_reveal_image_layout) as FrameLayout).animate()
				.alpha(1f)
				.setInterpolator(DecelerateInterpolator())
				.setDuration(300L)
				.start()

			(findViewById(ViewIds.contact_form_reveal_title) as TextView).animate()
				.alpha(1f)
				.translationY(0f)
				.setDuration(350L)
				.setInterpolator(DecelerateInterpolator())
				.setStartDelay(150L)
				.start()

			(findViewById(ViewIds.contact_form_reveal_subtitle) as TextView).animate()
				.alpha(1f)
				.translationY(0f)
				.setDuration(350L)
				.setInterpolator(DecelerateInterpolator())
				.setStartDelay(200L)
				.start()

		}, 650L)
	}

	companion object {

		/**
		 * This is the delay between the submit click and the network check in submitForm.
		 */
		private const val REPORT_INTERVAL_MS = 500L

		/**
		 * onCreate and onSaveInstanceState must share these keys for the form text and panel
		 * visibility.
		 */
		private const val BUNDLE_NAME = "com.obvonix.sasabus.BUNDLE_NAME"
		private const val BUNDLE_EMAIL = "com.obvonix.sasabus.BUNDLE_EMAIL"
		private const val BUNDLE_MESSAGE = "com.obvonix.sasabus.BUNDLE_MESSAGE"
		private const val BUNDLE_REVEAL_VISIBILITY = "com.obvonix.sasabus.BUNDLE_REVEAL_VISIBILITY"
	}
}
