package ru.pelraro.mailapp.subscription;

/**
 * Stand-in for the billing service, which is not ours: nothing is ever purchased here. Only a
 * test's own call to setPurchased changes that.
 */
public class SubscriptionManager {

    private boolean purchased;

    public boolean hasPurchased() {
        return purchased;
    }

    /**
     * For tests only.
     */
    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
