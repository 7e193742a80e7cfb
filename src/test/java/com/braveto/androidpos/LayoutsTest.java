/*
 * Inflates every generated binding class found in the compiled output and checks that each public
 * view field it exposes was filled. Classes are found by listing the build directory, then loaded
 * and called through reflection. Any layout that cannot inflate under the app theme, or that
 * leaves a field null, fails with the class and field named.
 */
package com.braveto.androidpos;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Every compiled binding class inflates its layout and finds each of its views. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyBindingInflatesWithAllItsViews() throws Exception {
        // A themed context lets layout attributes that refer to theme values resolve during
        // inflation.
        ContextThemeWrapper ctx = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        String[] names = new File("target/classes/com/braveto/androidpos/databinding").list((d, n) -> n.endsWith("Binding.class"));
        // Requiring more than 50 classes keeps the test from passing with nothing checked when the
        // relative directory is missing or empty.
        assertTrue("binding classes found", names != null && names.length > 50);
        for (String n : names) {
            Class<?> c = Class.forName("com.braveto.androidpos.databinding." + n.replace(".class", ""));
            Object b;
            try {
                // This is the generated static inflate(inflater, parent, false); the FrameLayout
                // supplies layout params without the view being attached.
                b = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, new FrameLayout(ctx), false);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Unwraps the reflection wrapper so the failure names the binding class and the
                // real inflation error.
                throw new AssertionError(c.getSimpleName() + ": " + e.getCause(), e.getCause());
            }
            for (Field f : c.getFields()) {
                // Static fields are skipped; every public instance field must have been set by
                // inflate.
                if (!Modifier.isStatic(f.getModifiers())) assertNotNull(c.getSimpleName() + "." + f.getName(), f.get(b));
            }
        }
    }
}
