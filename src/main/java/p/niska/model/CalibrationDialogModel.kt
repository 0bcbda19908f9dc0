package p.niska.model

import androidx.annotation.Keep

/**
 * Kept from shrinking and renaming, so field names stay as declared.
 */
@Keep
data class CalibrationDialogModel(
    val title:String,
    val message:String,
    val image:Int,
    val positive:String,
    val hasInput:Boolean,
    val pageIcon1:Int,
    val pageIcon2:Int

)
