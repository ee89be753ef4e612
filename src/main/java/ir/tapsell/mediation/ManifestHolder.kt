package ir.tapsell.mediation

/**
 * This class only holds the reader and adds no behaviour of its own.
 */
class ManifestHolder(val manifestReader: ApplicationKeyReader) {
}
