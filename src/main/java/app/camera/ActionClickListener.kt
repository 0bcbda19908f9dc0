/*
 * Dispatches a view click to one of several fixed behaviours, chosen by the action code given at
 * construction. The target and source arguments are untyped, and each branch casts them to the
 * types it expects, so a mismatched pairing throws ClassCastException only when the view is
 * clicked. Code 0 toggles a camera setting and posts a TouchFocusTask. Code 1 shows a progress
 * dialog and either runs an ActionTask or asks for confirmation first. Codes 2 and 3 compose
 * mailto intents from a form, 4 resets a search field, and every other code adds a fragment.
 */
package app.camera

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.FormBinding
import app.fragments.BrowserFragment
import app.screens.ResultFormFragment
import app.screens.FormFragment
import app.fragments.InvalidDialogFragment
import app.activation2.ActivityState
import niska.sdk.internal.CameraCalibrationBase

class ActionClickListener
(
    private
    val action : Int,
    private
    val target : Any,
    private
    val source : Any
)
: View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // Any code outside 0 to 4 falls to the else branch, so an unexpected value runs the
        // fragment transaction rather than doing nothing.
        when(action){

            0->
            {
                val imageView = target as ImageView
                val ccb = source as CameraCalibrationBase
                // The tag must already hold a Boolean before the first click. It is read as the
                // state to apply now and flipped afterwards, so it always holds the state the next
                // click applies. With tag true, the setting is enabled, the view is selected,
                // TouchFocusTask gets code 0, and the tag becomes false.
                val enable = imageView.tag as Boolean

                if (enable)
                {
                  ccb.enabledData.value = true

                  imageView.isSelected = true
                  // The task is posted only when scanResults is non-null; the enabled value and
                  // the selection change either way.
                  ccb.scanResults?.let { it.cameraHandler.post(TouchFocusTask(it, 0)) }
                } else {
                  ccb.enabledData.value = false
                  imageView.isSelected = false
                  ccb.scanResults?.let { it.cameraHandler.post(TouchFocusTask(it, 6)) }
                }

                imageView.tag = ! (imageView.tag as Boolean)
            }
            1-> {

                val activity = target as FragmentActivity

                val ccb = source as CameraCalibrationBase
                // The progress dialog is still showing when this branch returns; it is passed on
                // to ActionTask and to the cancel-button listeners.
                val progress = ProgressDialog(activity)
                progress.isIndeterminate = false
                progress.show ()

                val action = ActionTask (activity, ccb, progress, 1)
                // Recording without preview runs the task at once and skips both prompts;
                // otherwise the positive button hands the task to DialogClickListener.
                if (CameraConstants.isRecording && !CameraConstants.isPreviewing) {
                    action.invoke()
                    return
                }

                // The previewing prompt passes code 0 to both listeners and the other prompt
                // passes code 1, so each listener gets a code matching the message shown.
                if  (  CameraConstants.isPreviewing
                   )
                {
                    android.app.AlertDialog.Builder(
                        ccb.fragment.activity)
                        .apply {
                            setMessage(
                                "校準完成，" +
                                "暫不能支持此機器。" +
                                "請報告給我們。" +
                                "如果有微距鏡頭，可嘗試微距鏡頭。" +
                                "如果有超清模式，也可嘗試超清模式。")
                            setPositiveButton ("報告", DialogClickListener(action, 0))
                            setNegativeButton ("取消", DialogDismissListener(progress, 0))
                        }
                        .show()
                }
                else
                {
                    android.app.AlertDialog.Builder(
                        ccb.fragment.activity)
                        .apply {
                            setMessage("校準未完成，真的要報告嗎？")
                            setPositiveButton ("報告", DialogClickListener(action, 1))
                            setNegativeButton ("取消", DialogDismissListener(progress, 1))
                        }
                        .show()
                }
            }
            2->
            {
                val sender = target as FormFragment

                val binding = source as FormBinding

                val emailIntent = Intent (Intent . ACTION_SENDTO)
                // Each field must contain an answer_text TextView; its text is used as is, so an
                // empty answer gives an empty value after its label.
                val  name    = binding.nameField.findViewById <TextView>  (R.id.answer_text).text
                val  email   = binding.emailField.findViewById <TextView>  (R.id.answer_text).text
                val  issue   = binding.issueField.findViewById <TextView>  (R.id.answer_text).text

                val  messageBody = "Name : $name\n" +
                                    "Email : $email\n" +
                                    "Issue : $issue\n"

                // The body is percent-encoded for the mailto query, while the extras carry the raw
                // text; a name of Ann makes the encoded body start Name%20%3A%20Ann%0A.
                val  emailBody   = Uri.encode (messageBody)
                val  email2      = sender . getString (R.string.mailto)

                emailIntent.data = Uri.parse ("mailto:" + email2 + "?body=" + emailBody)
                emailIntent . putExtra   (Intent . EXTRA_TEXT, messageBody)
                emailIntent . putExtra   ("body", messageBody)
                // The result returns to the sending fragment's onActivityResult with request code
                // 0.
                sender.startActivityForResult(emailIntent, 0)
            }
            3->
            {
                // Filled from two string resources below, then copied into a list and joined with
                // commas, so the mailto address reads first,second and EXTRA_EMAIL gets the same
                // two entries.
                val recipient_list = arrayOfNulls <String> (2)
                val  sender        = target as ResultFormFragment
                val  binding       = source as FormBinding

                val emailIntent = Intent (Intent . ACTION_SENDTO)
                val  name    = binding.nameField.findViewById <TextView> (R.id.answer_text) . text
                val  email   = binding.emailField.findViewById <TextView> (R.id.answer_text) . text
                val  issue   = binding.issueField.findViewById <TextView> (R.id.answer_text) . text

                val  messageBody =  "Name : $name\n" +
                                    "Email : $email\n" +
                                    "Issue : $issue\n"

                val  emailBody   = Uri.encode (messageBody)


                recipient_list [0] = sender . getString (R.string.mailto2)
                recipient_list [1] = sender . getString (R.string.mailto3)

                val  recipient_list2 = arrayListOf  (*recipient_list)
                val  all_recipient   = recipient_list2 . joinToString     (",")

                emailIntent.data = Uri.parse ("mailto:" + all_recipient + "?body=" + emailBody)
                emailIntent . putExtra   (Intent . EXTRA_EMAIL, recipient_list2 . toTypedArray () )
                emailIntent . putExtra   (Intent . EXTRA_TEXT, messageBody)

                sender.startActivityForResult(emailIntent, 0)
            }
            4-> {

                val textView = target as AutoCompleteTextView
                val browserFragment = source as BrowserFragment

                // The field is cleared before showDropDown so the list opens for empty input,
                // after suggestions are enabled again on the fragment.
                textView.setText("")
                // A detached fragment has no activity, so the manager is null and hiding the
                // keyboard is skipped while the other steps still run.
                val imm =
                    browserFragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(textView.windowToken, 0)
                browserFragment.setSuggestionsEnabled(true)
                textView.showDropDown()
            }
            else->
            {
                val invalidDialogSherlockFragment  = target as InvalidDialogFragment
                val fragment = source as Fragment

                val fragmentManager = invalidDialogSherlockFragment
                                      .activity?.supportFragmentManager
                // Without an activity the transaction is skipped and the click has no effect.
                if  (fragmentManager != null)
                {
                    val  fragmentTransaction = fragmentManager
                                      . beginTransaction   ()
                    // Added without a container, tagged with ActivityState's simple name, and put
                    // on the back stack so Back removes it; commit schedules the change rather
                    // than applying it at once.
                    fragmentTransaction
                                      . add                (fragment,
                                                            ActivityState::class .
                                                            java                 .
                                                            simpleName
                                                            )
                    fragmentTransaction
                                      . addToBackStack     (""                    )
                    fragmentTransaction
                                      . commit             (                        )
                }

            }
        }
    }
}
