/*
 * Status results; fillMap returns STATUS_OK or STATUS_ERR_UNKNOWN, and getMapValue may return the
 * latter as its value.
 */
package dharma.common;

public enum ErrorCodes {
    STATUS_OK,
    STATUS_ERR_UNKNOWN,
    STATUS_QUERY_FAILED;
}
