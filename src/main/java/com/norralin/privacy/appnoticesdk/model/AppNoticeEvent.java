/*
 * Outcome names that AppNoticeManager.logEvent writes to the info log.
 */
package com.norralin.privacy.appnoticesdk.model;

/**
 * User actions on the notices that the manager logs.
 */
public enum AppNoticeEvent {
  EXPLICIT_INFO_ACCEPT,
  EXPLICIT_INFO_DECLINE,
  EXPLICIT_INFO_PREF,
  IMPLIED_INFO_PREF
}
