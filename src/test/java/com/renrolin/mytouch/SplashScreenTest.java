package com.renrolin.mytouch;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SplashScreenTest extends AppTest {

    @Test
    public void launchOpensHomeScreen() {
        SplashScreen splash = start(SplashScreen.class);
        assertEquals(HomeScreen.class.getName(), next(splash).getComponent().getClassName());
        assertNull(next(splash));
        assertTrue(splash.isFinishing());
    }
}
