/*
 * Holds the player's look and behaviour with fixed defaults: skipping and muting allowed, audio
 * on, no skip confirmation, no feedback, and empty message texts. Only the skip time has a setter,
 * so every other value reads as its default.
 */
package com.tellalin.sdk.models;

/** How the SDK's ad player looks and behaves; set by the publisher or a host adapter. */
public class TellalinAdViewConfig {
    /**
     * Stays 10 unless setDefaultSkipTime changes it; the setter stores the value as given, with no
     * range check.
     */
    private int defaultSkipTime = 10;
    /**
     * Message texts start empty rather than null, so callers get "" when nothing is configured.
     */
    private String skipConfirmMessage = "";
    private String skipConfirmYesLabel = "";
    private String skipConfirmNoLabel = "";
    private String skipTimerMessage = "";
    private String incentiveMessage = "";
    private String learnMoreMessage = "";
    /**
     * Skipping, muting and audio default to on; confirmation and feedback default to off.
     */
    private boolean shouldAllowSkip = true;
    private boolean shouldSkipConfirm;
    private boolean shouldAllowMute = true;
    private boolean shouldCollectFeedback;
    private boolean audioEnabled = true;

    public void setDefaultSkipTime(int seconds) { defaultSkipTime = seconds; }
    public int getDefaultSkipTime() { return defaultSkipTime; }
    public String getSkipConfirmMessage() { return skipConfirmMessage; }
    public String getSkipConfirmYesLabel() { return skipConfirmYesLabel; }
    public String getSkipConfirmNoLabel() { return skipConfirmNoLabel; }
    public String getSkipTimerMessage() { return skipTimerMessage; }
    public String getIncentiveMessage() { return incentiveMessage; }
    public String getLearnMoreMessage() { return learnMoreMessage; }
    public boolean getShouldAllowSkip() { return shouldAllowSkip; }
    public boolean getShouldSkipConfirm() { return shouldSkipConfirm; }
    public boolean getShouldAllowMute() { return shouldAllowMute; }
    public boolean getShouldCollectFeedback() { return shouldCollectFeedback; }
    public boolean isAudioEnabled() { return audioEnabled; }
}
