package com.solledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two committed R classes reach the resources whose ids they hold. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void everyCommittedIdNamesItsOwnResource() throws Exception {
        Resources res = context.getResources();
        for (Class<?> r : new Class<?>[] {com.solledex.pikudhaoref.R.class, androidx.navigation.common.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field f : type.getDeclaredFields()) {
                    int id = f.getInt(null);
                    assertEquals("com.solledex:" + type.getSimpleName() + "/" + f.getName(), res.getResourceName(id));
                }
            }
        }
    }

    @Test
    public void colourLayoutAndAttrResolve() {
        assertEquals(0xFFFFFFFF, context.getColor(com.solledex.pikudhaoref.R.color.white));
        View dialog = LayoutInflater.from(context).inflate(com.solledex.pikudhaoref.R.layout.dialog_pikud_onboarding, null);
        assertNotNull(dialog.findViewById(com.solledex.pikudhaoref.R.id.pikud_aoref_onboarding_title));
        assertEquals("com.solledex:attr/uri", context.getResources().getResourceName(androidx.navigation.common.R.attr.uri));
    }
}
