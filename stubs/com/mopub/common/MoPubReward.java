/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members that the merged lambda classes in app/core3 and app/worker and the SDK's MoPub adapters call or override. */
package com.mopub.common;

public class MoPubReward {
    private final String label;
    private final int amount;

    public MoPubReward(String label, int amount) { this.label = label; this.amount = amount; }

    public static MoPubReward success(String label, int amount) { return new MoPubReward(label, amount); }

    public String getLabel() { return label; }
    public int getAmount() { return amount; }

    @Override
    public String toString() { return amount + " " + label; }
}
