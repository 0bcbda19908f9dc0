/*
 * Handles a click according to the integer type given at construction, casting target to the class
 * that branch needs. Fixed types submit a task, dismiss a popup, forward to a guide view's
 * listener or add a SerialCheckFragment through a TransactionRecord. Any other type expects a
 * ModeFragment and shows a dimmed popup of four buttons wired to SocialLinkClickListener,
 * positioned over the anchor view of that fragment's adaptor. A target of the wrong class fails
 * with a ClassCastException at the cast.
 */
package app.camera

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import app.activation2.ActivityState
import app.collect.DynamicHolder
import app.fragment.TransactionRecord
import androidx.core.widget.PopupWindowCompat
import app.screens.ButtonFragment
import app.screens.ModeFragment
import app.screens.SerialCheckFragment
import app.screens.SocialLinkClickListener
import tasks.IntTask
import androidx.viewbinding.ViewBindings
import app.niska.layout.AutoTextView
import niska.sdk.internal.PreviewFrameTask

/**
 * Both fields are fixed once built; target must be an instance of the class that the branch for
 * type casts to.
 */
class ClickDispatcher(val type: Int, val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> { val task = target as PreviewFrameTask
                task.submit(IntTask(2))
                return
            }
            1 ->{ val popup = target as PopupWindow
                popup.dismiss()
                return
            }
            2 -> {
                val previewView = target as CameraPreviewView
                previewView.width
                previewView.height
                previewView.previewTarget!!.previewView.width
                previewView.previewTarget!!.previewView.height
                return
            }
            3->{
                val guideView = target as CameraGuideView
                // Forwards the clicked view, not the guide view itself; when no listener is set
                // the click is ignored.
                guideView.getListener()?.onClick(view)
                return
            }
            7 ->{
                val fragment = target as ButtonFragment
                // If the fragment is not attached, activity is null and the click does nothing;
                // the same holds for the else branch below.
                fragment.activity?.supportFragmentManager?.let { hostFragment ->
                    val transaction = TransactionRecord(hostFragment)

                    // The tag is the simple class name of ActivityState, not of the
                    // SerialCheckFragment being added.
                    transaction.add(
                        SerialCheckFragment(),
                        ActivityState::class.java.simpleName
                    )
                    transaction.addToBackStack("")
                    transaction.commit(false)
                }
            }
            else -> {
                // All five child views must exist; the nested checks fall through to the exception
                // at the end as soon as one lookup returns null.
                val fragment = target as ModeFragment
                fragment.activity?.let { activity ->
                    val holder = DynamicHolder(activity, 3)
                    // Inflated with no parent, so the root receives no layout params here; they
                    // are assigned just before it becomes the popup content.
                    val content = activity.layoutInflater.inflate(2131558574, null, false)
                    // Id reported when a required child view is missing
                    var missingId = 2131362051
                    // missingId is moved to the next id just before each lookup, so on a null
                    // result it holds the id that failed; if the first four are found and the
                    // fifth is not, the message names 2131362522.
                    val facebook = ViewBindings.findChildViewById<View>(content, 2131362051) as FrameLayout?
                    if (facebook != null) {
                        missingId = 2131362124
                        val twitter = ViewBindings.findChildViewById<View>(content, 2131362124) as FrameLayout?
                        if (twitter != null) {
                            missingId = 2131362476
                            val title = ViewBindings.findChildViewById<View>(content, 2131362476) as AutoTextView?
                            if (title != null) {
                                missingId = 2131362498
                                val viewPeekProtoFrameLayoutBinding = ViewBindings.findChildViewById<View>(content, 2131362498) as FrameLayout?
                                if (viewPeekProtoFrameLayoutBinding != null) {
                                    missingId = 2131362522
                                    val youtube = ViewBindings.findChildViewById<View>(content, 2131362522) as FrameLayout?
                                    if (youtube != null) {
                                        // The root is cast only after every child is found, so a
                                        // root of another type raises ClassCastException rather
                                        // than the missing-view error.
                                        val content2 = content as FrameLayout
                                        // One holder is shared by all four listeners, which differ
                                        // only in the index 0 to 3 passed with it.
                                        viewPeekProtoFrameLayoutBinding.setOnClickListener(
                                            SocialLinkClickListener(
                                                holder,
                                                0
                                            )
                                        )
                                        facebook.setOnClickListener(
                                            SocialLinkClickListener(
                                                holder,
                                                1
                                            )
                                        )
                                        twitter.setOnClickListener(
                                            SocialLinkClickListener(
                                                holder,
                                                2
                                            )
                                        )
                                        youtube.setOnClickListener(
                                            SocialLinkClickListener(
                                                holder,
                                                3
                                            )
                                        )
                                        // Ten dp converted to pixels and truncated; at density 2.0
                                        // the offset is 20 px.
                                        val offset = TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            10.0f,
                                            activity.resources.displayMetrics
                                        ).toInt()
                                        val popup = PopupWindow(activity).apply {
                                            isFocusable = true
                                            content2.layoutParams = ViewGroup.LayoutParams(-1, -2)
                                            contentView = content2
                                            // Wider than the anchor by offset on each side: a 300
                                            // px anchor with offset 20 gives 340 px.
                                            width = (fragment.adaptor.anchor as FrameLayout).width + 2 * offset
                                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                                            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                        }
                                        val adaptor = fragment.adaptor
                                        // x moves the popup left by offset so it overhangs the
                                        // anchor equally on both sides; y lifts it from below the
                                        // anchor to offset above the anchor's top. With offset 20
                                        // and a 100 px tall anchor, x is -20 and y is -120.
                                        val x = -offset
                                        val y = x - (fragment.adaptor.anchor as FrameLayout).height
                                        PopupWindowCompat.showAsDropDown(
                                            popup,
                                            adaptor.anchor as FrameLayout,
                                            x,
                                            y,
                                            51
                                        )
                                        // The window root and the content's parent exist only once
                                        // the popup is showing, so clipping is turned off after
                                        // the call above, letting children draw outside their
                                        // bounds.
                                        val rootView = popup.contentView.rootView
                                        val parent = popup.contentView.parent
                                        if(rootView is ViewGroup) {
                                            rootView.clipChildren = false
                                            rootView.clipToPadding = false
                                        }

                                        if(parent is ViewGroup) {
                                            parent.clipChildren = false
                                            parent.clipToPadding = false
                                        }
                                        val manager = popup.contentView.context.getSystemService(
                                            Context.WINDOW_SERVICE
                                        ) as WindowManager
                                        // Once shown, the root's params are the popup window's
                                        // WindowManager.LayoutParams; updateViewLayout applies the
                                        // added dim flag and the 0.5 amount to that live window.
                                        val attributes = rootView.layoutParams as WindowManager.LayoutParams
                                        // Dim the window behind the popup
                                        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                                        attributes.dimAmount = 0.5f
                                        manager.updateViewLayout(rootView, attributes)
                                        return
                                    }
                                }
                            }
                        }
                    }
                    // Reached only after a null lookup; the message gives the resource name of
                    // missingId.
                    throw NullPointerException(
                        "Missing required view with ID: ${content.resources.getResourceName(missingId)}"
                    )
                }
            }
        }
    }

}
