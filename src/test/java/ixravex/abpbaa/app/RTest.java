/*
 * Reflects over R's nested classes and checks every field id: package byte 0x7f, one type byte per
 * class shared with no other, no id repeated.
 */
package ixravex.abpbaa.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
    /** aapt's id layout: 0xPPTTEEEE, package byte 0x7f, one type byte per resource type. */
    @Test
    public void idsFollowAaptLayout() throws Exception {
        Map<Integer, String> typeOwner = new HashMap<>();
        Set<Integer> seen = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = "R." + type.getSimpleName() + "." + field.getName();
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                if (typeByte == null) {
                    typeByte = (id >> 16) & 0xff;
                    // put returns the class that already claimed this type byte, so a non-null
                    // result means two classes collide.
                    String other = typeOwner.put(typeByte, type.getSimpleName());
                    assertEquals(name + " type byte taken by R." + other, null, other);
                }
                // For example, 0x7f020003 gives type byte 0x02, and every later field in this
                // class must match it.
                assertEquals(name + " type byte", (int) typeByte, (id >> 16) & 0xff);
                assertTrue(name + " repeats an id", seen.add(id));
            }
        }
        // A class with no fields never adds an entry, so only populated types are counted.
        assertEquals(8, typeOwner.size());
    }
}
