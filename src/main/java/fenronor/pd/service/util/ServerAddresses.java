package fenronor.pd.service.util;

/**
 * The SDK's server addresses, by number (ServerUrls holds each one's URL).
 */
public enum ServerAddresses {
    FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH, TENTH,
    ELEVENTH, TWELFTH, THIRTEENTH, FOURTEENTH, FIFTEENTH
}
