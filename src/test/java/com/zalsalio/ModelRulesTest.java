/*
 * Runs under Robolectric so that a real Parcel is available. It checks that HomeType's int form
 * reads back as the same type. It then builds a HomeItem from JSON with Gson, gives every image
 * address a size, and sends the item through a parcel.
 */
package com.zalsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import com.google.gson.Gson;
import com.zalsalio.models.HomeItem;
import com.zalsalio.models.enums.HomeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the home rows rest on: the row type's int value and a row's image sizes and parcel. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    @Test
    public void homeTypeIntValueMapsBackToTheSameType() {
        for (HomeType type : HomeType.values()) {
            // fromInt must undo intValue for every constant, so a type stored as its int reads
            // back as the identical constant.
            assertSame(type, HomeType.fromInt(type.intValue()));
        }
        // The parcel check below writes Audio and expects Audio back, which would fail if Audio
        // shared its value with Video.
        assertNotEquals(HomeType.Video.intValue(), HomeType.Audio.intValue());
    }

    @Test
    public void homeItemSizesEveryImageAndKeepsTypeAndListsThroughAParcel() {
        // Id 1 sits in both popular and added as separate objects, so the checks below show that
        // each list's copy gets its own size.
        HomeItem item = new Gson().fromJson("{\"popular\":[{\"id\":1,\"name\":\"A\",\"image\":\"http://x/image/1\"}],"
                + "\"added\":[{\"id\":2,\"image\":\"http://x/image/2\"},{\"id\":1,\"image\":\"http://x/image/1\"}],"
                + "\"recommend\":[{\"id\":3,\"image\":\"http://x/image/3\"}]}", HomeItem.class);
        item.setType(HomeType.Audio);
        item.updateImageUrl("320x180");
        assertEquals("http://x/image/1&size=320x180", item.getPopular().get(0).getImage());
        assertEquals("http://x/image/1&size=320x180", item.getAdded().get(1).getImage());
        assertEquals("http://x/image/3&size=320x180", item.getRecommend().get(0).getImage());

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; otherwise createFromParcel would read from the end of
        // the written data.
        parcel.setDataPosition(0);
        HomeItem back = HomeItem.CREATOR.createFromParcel(parcel);
        // Type, name, id and an already sized image all come back, so writeToParcel and CREATOR
        // must handle the fields in the same order.
        assertSame(HomeType.Audio, back.getType());
        assertEquals("A", back.getPopular().get(0).getName());
        assertEquals(2, back.getAdded().get(0).getId());
        assertEquals("http://x/image/3&size=320x180", back.getRecommend().get(0).getImage());
    }
}
