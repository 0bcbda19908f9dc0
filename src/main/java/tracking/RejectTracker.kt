package tracking

/** Counts captures rejected in a row for the same mark type and id. */
class RejectTracker {
    var lastType: String = ""
    var count: Int = 0
}
