package app.activation;

/** The kind of code or mark a result is about. */
public enum CodeType {
    QRCode,
    Datamatrix,
    TinySuperQR,
    CertiMark,
    SuperQR,
    MiniCertiMark,
    Woven,
    MiniSuperQR,
    Barcode,
    TinyCertiMark,
    Unknown
}
