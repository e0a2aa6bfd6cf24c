package com.renrolin.mytouch;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class PurchaseScreenTest extends AppTest {

    @Test
    public void completedPurchaseUnlocks() {
        buyLifetime();
        assertTrue(PreferenceManager.getBoolean("purchased", false));
        assertTrue(PurchaseScreen.purchaseScreen.isFinishing());
    }
}
