package frames

/** The scanner's frame gate; the scanner holds it, and nothing reads it yet. */
class FrameGate
