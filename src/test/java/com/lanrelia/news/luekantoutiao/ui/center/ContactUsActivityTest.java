/*
 * Starts ContactUsActivity directly after a sign-in and checks the phone and email entries it
 * loads. Tapping the phone entry must start a dial intent for the number. Copying the email must
 * put it on the clipboard and show a confirmation toast.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Test
    public void showsTheEntriesDialsAndCopiesTheEmail() {
        Screens.signIn("t-contact");
        final ContactUsActivity contact = Screens.start(ContactUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactUsActivity.class));
        // The entries are filled asynchronously. The test treats the phone number's arrival as the
        // point when all entries are filled, so the later assertions read them without waiting.
        Screens.waitFor("contact entries", new Callable<Boolean>() {
            public Boolean call() {
                return text(contact, R.id.tv_contact_phone_number).equals("4001234567");
            }
        });
        assertEquals("客服电话", text(contact, R.id.tv_phone_title));
        // The descriptions are trimmed before comparing, so whitespace around them in the layout
        // or data does not matter.
        assertEquals("工作日 9:00-18:00", text(contact, R.id.tv_phone_des).trim());
        assertEquals("客服邮箱", text(contact, R.id.tv_email_title));
        assertEquals("一个工作日内回复", text(contact, R.id.tv_email_dest).trim());
        assertEquals("kefu@news.example", text(contact, R.id.tv_contact_email));

        contact.findViewById(R.id.tv_contact_phone).performClick();
        // ACTION_DIAL only opens the dialer with the number, needing no call permission, and the
        // number is carried as a tel: URI.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());

        contact.findViewById(R.id.tv_copy_email).performClick();
        Screens.idle(0);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copied text is read back from item 0 of the clipboard service's primary clip.
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu@news.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static String text(ContactUsActivity contact, int id) {
        return ((TextView) contact.findViewById(id)).getText().toString();
    }
}
