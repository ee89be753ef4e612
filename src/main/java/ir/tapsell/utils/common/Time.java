package ir.tapsell.utils.common;

/**
 * Declares no members, so equals compares instances by identity only.
 */
public class Time {
}
