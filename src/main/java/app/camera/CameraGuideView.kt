/*
 * Shows scanning hints over a camera preview: an optional logo, an icon, a hint text and a close
 * control, driven by a table that maps hint type strings to an icon and a text resource. showHint
 * looks a type up and sets text, icon and shadow colour. It starts a looping cross-fade between
 * icon and text, and schedules autoHideTask five seconds out through the view's handler.
 * currentType suppresses restyling for a repeated type until resetHint clears it, which
 * onDetachedFromWindow also does. The constructor must run before showHint, since it fills the
 * table and creates the animator.
 */
package app.camera

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.callbacks.GuideViewCallback
import app.activation.ScanFragment
import kotlin.Pair

/**
 * Built only from code through the FragmentActivity constructor; no constructor for inflation from
 * XML is declared.
 */
class CameraGuideView :
  LinearLayout
{
  override fun onDetachedFromWindow ()
  {
    super.onDetachedFromWindow ()
    // cancelPending also reports action 3 to the callback, so detaching notifies any registered
    // callback.
    cancelPending ()
    // The cross-fade and the pending hide stop with the view; the next hint starts them again.
    animator.cancel ()
    handler?.removeCallbacks (autoHideTask)
    resetHint ()
  }

  /*******************************************************************************
   *
   * Sets the description text, which may contain HTML markup.
   *****************************************************************************/
  fun
  setDescription (description : String)
  {
    findViewById <TextView> (R.id.descriptionTextView).text = Html.fromHtml (description)
  }

  /*******************************************************************************
   *
   * Shows the hint registered for the given type. Unregistered non-empty text
   * is shown as is when dispText is set; "-999" hides the hint.
   *****************************************************************************/
  fun
  showHint
  (
    type                  : String,
    dispText              : Boolean
  )
  {
    // A registered type re-shows the views and restarts the five-second hide timer on every call,
    // even when it repeats the current type, so a hint that keeps arriving stays visible.
    if  (hintMap.containsKey (type))
    {
      showViews ()
      scheduleAutoHide ()
    }

    // The styling below runs only for a new non-empty type; repeats and empty strings leave text,
    // icon and colours as they were.
    if  (
            (type != currentType)
        &&  (type != "")
        )
    {
      currentType = type

      if  (hintMap.containsKey (type))
      {
        // Starting the set runs the two infinite alpha animators together, so icon and text fade
        // against each other with 2000 ms per direction.
        animator.start ()

        showViews ()

        val  info  : Pair<Int, Int>

        // Non-null because containsKey was just checked for this type.
        info = hintMap [type]!!

        hintText!!.setText (info.second)

        // Hints without an icon stop the cross-fade and show the text only.
        if  (info.first == NO_ICON)
        {
          val  iconView = findViewById <View> (R.id.iconView)
          val  hintText = findViewById <View> (R.id.hintTextView)

          animator.end ()

          hintText.alpha = 1.0f
          iconView.alpha = 0.0f
        }

        // For text-only hints this passes NO_ICON, so the icon view is left without an image.
        iconView!!.setImageResource (info.first)

        val  d     = iconView!!.drawable

        // Animated icons get 200 ms enter and exit fades between frames and are started; other
        // drawables stay static.
        if  (d is AnimationDrawable)
            with (d)
            {
              setEnterFadeDuration (200)
              setExitFadeDuration  (200)
              start ()
            }
        else
            Unit

        // Only HOLD_STEADY gets a green shadow; every other registered type gets a red one.
        if  (type == "HOLD_STEADY")
        {
          hintText!!.setTextColor (Color.WHITE)
          hintText!!.setShadowLayer (shadowRadius, 0.0f, 0.0f, Color.GREEN)
        }
        else
        {
          // Display red shadow
          hintText!!.setTextColor (Color.WHITE)
          hintText!!.setShadowLayer (shadowRadius, 0.0f, 0.0f, Color.RED)
        }

        scheduleAutoHide ()
      }
      else if (type . length > 0 &&
               type != "-999"    &&
               dispText != false
              )
      {
        // Text not in the table is displayed verbatim with a green shadow. It leaves the icon, the
        // fade and the hide timer untouched, so it stays until another hint or hideViews replaces
        // it.
        hintText!!.setTextColor (Color.WHITE)
        hintText!!.setShadowLayer (shadowRadius, 0.0f, 0.0f, Color.GREEN)
        hintText!!.text = type
        showViews ()
      }
      else if  (type == "-999")
      {
        // "-999" still becomes currentType, so a second "-999" does nothing until some other type
        // arrives.
        hideViews ()
      }
    }
  }

  // Receives action code 3 from cancelPending.
  var        callback : GuideViewCallback? = null



  constructor (activity : FragmentActivity) : super (activity)
  {
    setOrientation (VERTICAL)

    val  cameraGuideView = inflate (getContext(), R.layout.camera_guide_view, null)

    Log.i("CameraFragment.vendor",ScanFragment.vendorId.toString())
    // Two matched vendor ids get the large logo and unmatched ids hide it; the third matched id
    // keeps whatever image the layout sets.
    if (ScanFragment.vendorId == "CertiEye") {
      val cameraGuideViewLogo =  cameraGuideView.findViewById<ImageView> (R.id.cameraGuideViewLogo )
      cameraGuideViewLogo.setImageResource( R.drawable.logo_app_large)
    }
    else if (ScanFragment.vendorId == "GS1" ||
             ScanFragment.vendorId == "CTF"   ) {
      if (ScanFragment.vendorId == "GS1") {
        val cameraGuideViewLogo =  cameraGuideView.findViewById<ImageView> (R.id.cameraGuideViewLogo )
        cameraGuideViewLogo.setImageResource( R.drawable.logo_app_large)
      }
    }
    else
    {
        cameraGuideView.findViewById<View>(R.id.cameraGuideViewLogo).visibility = View.GONE
    }
    // The label is optional in the layout and is only filled when present.
    var ss_sdkVersion =  cameraGuideView.findViewById<TextView> (R.id.ss_sdkVersion )
    if (ss_sdkVersion!=null)
    {
        ss_sdkVersion.text = "SDK.3.85.0(10052)"
    }

    addView (cameraGuideView)

    setGravity (Gravity.CENTER_HORIZONTAL)

    cameraGuideView.layoutParams = LayoutParams (LayoutParams . WRAP_CONTENT, LayoutParams . WRAP_CONTENT)
    iconView = findViewById (R.id.iconView)
    hintText = findViewById (R.id.hintTextView)

    hintText?.setBackgroundColor (Color . parseColor ("#88888888"))

    // Each entry pairs an icon drawable id, or NO_ICON for text-only hints, with a string
    // resource; showHint styles only the types listed here.
    hintMap ["HOLD_STEADY"]  = Pair (NO_ICON                          , R.string.hold_steady    )
    hintMap ["CAPTURE_IMAGE"]= Pair (NO_ICON                          , R.string.capture        )
    hintMap ["MOVE_CLOSER" ] = Pair (NO_ICON                          , R.string.move_closer    )
    hintMap ["NOTHING"     ] = Pair (NO_ICON                          , R.string.nothing        )
    hintMap ["MOVE_FARTHER"] = Pair (NO_ICON                          , R.string.move_farther   )
    hintMap ["TILT_DOWN"   ] = Pair (R.drawable.ic_arrow_down_line    , R.string.tilt_down      )
    hintMap ["TILT_UP"     ] = Pair (R.drawable.ic_arrow_up_line      , R.string.tilt_up        )
    hintMap ["PAN_LEFT"    ] = Pair (R.drawable.ic_arrow_left_line    , R.string.pan_left       )
    hintMap ["PAN_RIGHT"   ] = Pair (R.drawable.ic_arrow_right_line   , R.string.pan_right      )
    hintMap ["RETRY"       ] = Pair (NO_ICON                          , R.string.recognize_fail )
    hintMap ["AVOID_GLARE" ] = Pair (NO_ICON                          , R.string.avoid_glare    )
    hintMap ["DOWNLOADING" ] = Pair (NO_ICON                          , R.string.download       )

    // The close control dispatches code 3 with this view through ClickDispatcher.
    findViewById<View> (R.id.viewClose).setOnClickListener (ClickDispatcher (3, this))

    // Text and got-it control start hidden until a hint is shown.
    hideViews ()

    // Must come before the lines below and any showHint call, because reading the lateinit
    // animator unassigned throws.
    setAnimator (AnimatorSet ())

    val  iconView  = findViewById <View> (R.id.iconView)
    val  hintText  = findViewById <View> (R.id.hintTextView)
    // The icon fades in while the text fades out and, with REVERSE and INFINITE, back again, so
    // the two alternate until the set is ended or cancelled.
    val  alphaOn   = ObjectAnimator . ofFloat (iconView, `View` . ALPHA, 0.0f, 1.0f)
    val  alphaOff  = ObjectAnimator . ofFloat (hintText, `View` . ALPHA, 1.0f, 0.0f)

    for (anim in arrayOf (alphaOn, alphaOff))
    {
      with  (anim)
      {
        repeatCount   = ValueAnimator . INFINITE
        duration      = 2000
        repeatMode    = ValueAnimator . REVERSE
      }
    }

    animator.playTogether(alphaOn, alphaOff)

  }

  private
  lateinit
  // Replaced by setAnimator; a set passed in later carries none of the alpha animators built in
  // the constructor.
  var animator : AnimatorSet

  fun
  setAnimator (animatorSet : AnimatorSet)
  {
    animator = animatorSet
  }



  fun
  getAnimator() : AnimatorSet
  {
    return animator
  }

  private var
  listener : View.OnClickListener? = null

  fun
  setListener (listener2 : View.OnClickListener?)
  {
    this.listener = listener2
  }

  fun
  getListener () : View.OnClickListener?
  {
    return listener
  }

  fun
  // INVISIBLE keeps the space in the layout, unlike GONE; views missing from the layout are
  // skipped.
  hideViews ()
  {
    val  hintText  = findViewById <View> (R.id.hintTextView)

    if  (
            hintText != null
        &&  hintText.visibility   != View.INVISIBLE
        )
    {
      hintText.visibility = View . INVISIBLE
    }

    val  gotIt  = findViewById <View> (R.id.gotIt)

    if  (
            gotIt  != null
        &&  gotIt  .  visibility   != View.INVISIBLE
        )
    {
      gotIt  . visibility = View . INVISIBLE
    }
  }

  fun
  showViews ()
  {
    val  hintText  = findViewById <View> (R.id.hintTextView)

    if  (
            hintText != null
        &&  hintText  . visibility != View.VISIBLE
        )
    {
      hintText . visibility = View.VISIBLE
    }


    val  gotIt  = findViewById <View> (R.id.gotIt)

    if  (
            gotIt  != null
        &&  gotIt   . visibility != View . VISIBLE
        )
    {
      gotIt   . visibility = View . VISIBLE
    }
  }

  private val hintMap = HashMap<String, Pair<Int, Int>>()
  private
  // Null after construction and after resetHint, so any first non-empty type counts as new.
  var currentType : String? = null

  fun
  scheduleAutoHide ()
  {
    // autoHideTask is a non-null val, so the check turns on handler, which is null while the view
    // is not attached to a window. Removing before posting keeps at most one hide pending.
    if  (
            handler            != null
        &&  autoHideTask       != null
        )
    {
      // First, remove any pending task from the handler.
      handler.removeCallbacks (autoHideTask)

      // Now schedule a new one
      handler.postDelayed (autoHideTask, 5000)
    }
  }

  fun
  cancelPending ()
  {
    // Only cancelTask is removed here, so a pending autoHideTask stays posted. The callback is
    // notified with 3 whether or not a handler exists.
    if  (
            handler  != null
        &&  cancelTask != null
        )
    {
      handler.removeCallbacks (cancelTask)
    }

    callback?.onAction (3)
  }

  /** Forgets the hint shown, so that the next one shows even when it is of the same type. */
  fun resetHint() {
    currentType = null
  }

  @JvmField
  val      shadowRadius     = 20.0f

  @JvmField var  iconView : ImageView? = null
  @JvmField var  hintText : TextView?  = null

  // Both tasks hold this view and differ by code: 0 is posted as the auto-hide, 1 is the one
  // cancelPending removes.
  @JvmField val autoHideTask = DialogTask (this, 0)
  @JvmField val cancelTask   = DialogTask (this, 1)

  companion object
  {
    const
    // Resource ids are never 0, so this value can mark hints that have no icon.
    val   NO_ICON  = 0
  }
}
