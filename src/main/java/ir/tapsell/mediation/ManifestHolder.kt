package ir.tapsell.mediation

/**
 * This class only holds the reader and adds no behaviour of its own.
 */
internal class ManifestHolder(val manifestReader: ApplicationKeyReader) {
}
