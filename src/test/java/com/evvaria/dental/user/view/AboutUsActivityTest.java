/*
 * Opens the about screen with no intent and checks its title, plus a key phrase inside each of its
 * three paragraphs, so the rest of their wording may change.
 */
package com.evvaria.dental.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.view.activity.AboutUsActivity;

import org.junit.Test;

public class AboutUsActivityTest extends AppTestCase {
    @Test
    public void showsTitleAndThreeTexts() {
        AboutUsActivity activity = start(AboutUsActivity.class, null);
        assertEquals("关于我们", text(activity, R.id.titleText));
        assertTrue(text(activity, R.id.tv_p1).contains("口腔健康"));
        assertTrue(text(activity, R.id.tv_p2).contains("预约管理"));
        assertTrue(text(activity, R.id.tv_p3).contains("邮箱"));
    }
}
