/*
 * Three login states: not logged in, logging in, and logged in.
 */
package unnamed;

/**
 * The IM login status that IMBizManager reports.
 */
public enum ImStatus {
    IM_STATUS_NON_LOGIN,
    IM_STATUS_LOGIN_ING,
    IM_STATUS_LOGIN_ED,
}
