/*
 * Checks WheelView's three listener lists. After a real change of the current item, the changing,
 * change and changed listeners each hear it once, in that order. Repeating the current item, an
 * out-of-range index, and the silent clamp that a shorter adapter causes notify nobody.
 */
package cn.taldabex.library;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.mitadex.music_dq.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class WheelViewTest {
    /**
     * All three listeners share this list, so its order shows the order in which the lists are
     * notified.
     */
    private final List<String> heard = new ArrayList<String>();

    private OnWheelChangedListener listener(final String name) {
        return (wheel, oldValue, newValue) -> heard.add(name + " " + oldValue + ">" + newValue);
    }

    @Test
    public void listenersHearEachChangeOfTheCurrentItemOnce() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
        wheel.setAdapter(new ArrayWheelAdapter<String>(new String[] { "a", "b", "c", "d" }));
        // This move is made before any listener is added, so nobody hears it.
        wheel.setCurrentItem(2);
        OnWheelChangedListener changing = listener("changing");
        OnWheelChangedListener change = listener("change");
        OnWheelChangedListener changed = listener("changed");
        wheel.addChangingListener(changing);
        wheel.addChangeListener(change);
        wheel.addChangedListener(changed);
        // The earlier move, the same item and an index out of range tell nobody
        wheel.setCurrentItem(2);
        // Index 4 is past the last item of the four-item adapter, whose indices run from 0 to 3.
        wheel.setCurrentItem(4);
        assertEquals(Arrays.asList(), heard);
        wheel.setCurrentItem(3);
        assertEquals(Arrays.asList("changing 2>3", "change 2>3", "changed 2>3"), heard);

        heard.clear();
        // Both calls pass listeners that were added to the other two lists. The assertion below
        // expects them to stop hearing changes as well, which leaves only changing.
        wheel.removeChangingListener(change);
        wheel.removeChangingListener(changed);
        wheel.setCurrentItem(0);
        assertEquals(Arrays.asList("changing 3>0"), heard);

        // A shorter list keeps the current item within it, silently
        heard.clear();
        wheel.setCurrentItem(3);
        // Trace: the move to 3 is heard as 0>3. The two-item adapter then moves the current item
        // to 1 without an event, so setCurrentItem(1) is no change, and the move to 0 is heard as
        // 1>0.
        wheel.setAdapter(new ArrayWheelAdapter<String>(new String[] { "x", "y" }));
        wheel.setCurrentItem(1);
        wheel.setCurrentItem(0);
        assertEquals(Arrays.asList("changing 0>3", "changing 1>0"), heard);
    }
}
