/*
 * Checks the ID card screens against the test backend. Each test signs in as a seeded account. It
 * then opens the card from the navigation drawer and checks the text, visibility and photo on the
 * front and back fragments. One test also exports the card and opens the PDF with OpenPDF (the
 * com.lowagie PdfReader). It checks the page and image counts and the PNG side images written next
 * to it. Screens fill in asynchronously, so every first read of loaded data goes through waitUntil
 * with a ten-second limit.
 */
package com.soltara;

import static com.soltara.AppTestSupport.text;
import static com.soltara.AppTestSupport.current;
import static com.soltara.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.soltara.Utils.Session;
import com.soltara.fragment.Fragment_scorer_id_back;
import com.soltara.fragment.Fragment_scorer_id_front;
import com.soltara.fragment.idcard_topdf_fragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ID card: the drawer item by role and approval, front and back, and the PDF export. */
@RunWith(RobolectricTestRunner.class)
public class IdCardTest {

    @Before
    public void setUp() {
        // Runs before each test, so every sign-in and screen load in the test has the backend to
        // talk to.
        AppTestSupport.startBackend();
    }

    @Test
    public void playerSeesFrontWithPhotoAndBackAndTogglesBetweenThem() {
        // Signs in as the player account and lands on the front side of the card.
        MainActivity main = openIdCard("9000000002");
        View front = current(main).getView();
        // Only the name is waited for; the fields after it are read at once, which holds only if
        // the screen fills them together with the name.
        assertTrue(waitUntil(() -> text(front, R.id.idname).equals("Ravi Player"), 10000));
        assertEquals("Player Id : 2", text(front, R.id.idno));
        assertEquals("DOB: 20-06-2001", text(front, R.id.idbirth));
        // Only the start of the season label is fixed by this test, so the rest of it may vary.
        assertTrue(text(front, R.id.idsess).startsWith("Season 20"));
        assertEquals("Player", text(front, R.id.rolename));
        // The panel label stays hidden for a player; the scorer test below expects it to be
        // visible and filled.
        assertEquals(View.GONE, front.findViewById(R.id.panelname).getVisibility());
        ImageView photo = front.findViewById(R.id.Idimg);
        // The photo counts as loaded only once the ImageView holds a decoded bitmap exactly 30
        // pixels wide, the width this test expects of the account's photo; a placeholder drawable
        // fails the check.
        assertTrue(waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 30, 10000));

        // The back button replaces the front fragment with the back one, so the current fragment
        // is read again rather than reusing the front view.
        front.findViewById(R.id.backbtn).performClick();
        assertTrue(current(main) instanceof Fragment_scorer_id_back);
        View back = current(main).getView();
        assertTrue(waitUntil(() -> text(back, R.id.idcontact).equals("9000000002"), 10000));
        assertEquals("12 Stadium Lane", text(back, R.id.idAdress));
        assertEquals("ravi@player.example", text(back, R.id.idEmail));
        // For a player the player section shows and the official section is gone; the scorer test
        // expects the reverse.
        assertEquals(View.VISIBLE, back.findViewById(R.id.playershow).getVisibility());
        assertEquals(View.GONE, back.findViewById(R.id.officialshow).getVisibility());

        // The front button on the back side returns to the front fragment, which closes the toggle
        // both ways.
        back.findViewById(R.id.frontbtn).performClick();
        assertTrue(current(main) instanceof Fragment_scorer_id_front);
    }

    @Test
    public void playerExportsBothSidesWithThePhotoAsATwoPagePdf() throws Exception {
        MainActivity main = openIdCard("9000000002");
        // The export goes to an MCA folder under the public Documents directory; the PNG side
        // images are looked up under Pictures/MCA below.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "MCA");
        // Pressing the PDF button first switches to the export fragment; the file itself appears
        // later, so it is polled for.
        current(main).getView().findViewById(R.id.pdfbutton).performClick();
        assertTrue(current(main) instanceof idcard_topdf_fragment);
        // The file name starts with the holder's name with the space removed and an underscore,
        // and ends in .pdf.
        assertTrue(waitUntil(() -> pdfOf(dir, "RaviPlayer_") != null, 10000));
        assertEquals("PDF Generated successfully In Documents/MCA!..", ShadowToast.getTextOfLatestToast());
        PdfReader pdf = new PdfReader(pdfOf(dir, "RaviPlayer_").getPath());
        assertEquals(2, pdf.getNumberOfPages());
        int images = 0;
        // Walks every object of the cross-reference table from 1 upward and counts dictionaries
        // whose Subtype is Image; index 0 is the free-list head in a PDF, so it is skipped.
        for (int i = 1; i < pdf.getXrefSize(); i++) {
            PdfObject o = pdf.getPdfObject(i);
            if (o instanceof PdfDictionary && PdfName.IMAGE.equals(((PdfDictionary) o).get(PdfName.SUBTYPE))) {
                images++;
            }
        }
        // Two image objects are expected, as many as the two pages.
        assertEquals(2, images);
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MCA");
        Bitmap side = BitmapFactory.decodeFile(new File(pictures, "Ravi Player.png").getPath());
        // The front side's PNG must hold at least one pixel of the photo's colour, which shows the
        // photo was drawn into the exported side; the second PNG only has to decode.
        assertTrue("the photo is on the front side", hasPixel(side, 0xFFCC0000));
        assertNotNull(BitmapFactory.decodeFile(new File(pictures, "Ravi Player1.png").getPath()));
    }

    @Test
    public void scorerCardShowsTheLevelAndTheOfficialBack() {
        // The scorer account gets a front side with a visible level panel and the official section
        // on the back.
        MainActivity main = openIdCard("9000000006");
        View front = current(main).getView();
        assertTrue(waitUntil(() -> text(front, R.id.panelname).equals("Level 1"), 10000));
        assertEquals(View.VISIBLE, front.findViewById(R.id.panelname).getVisibility());
        assertEquals("Scorer Id : 3", text(front, R.id.idno));
        assertEquals("Scorer", text(front, R.id.rolename));
        front.findViewById(R.id.backbtn).performClick();
        View back = current(main).getView();
        assertTrue(waitUntil(() -> text(back, R.id.idAdress).equals("4 Pavilion Road"), 10000));
        assertEquals(View.VISIBLE, back.findViewById(R.id.officialshow).getVisibility());
        assertEquals(View.GONE, back.findViewById(R.id.playershow).getVisibility());
    }

    @Test
    public void unapprovedOfficialHasNoIdCardItem() {
        // This account's role grants the card item, but the account is not approved, so the drawer
        // item must stay hidden.
        MainActivity main = AppTestSupport.signInAs("9000000090");
        // Waiting for the stored role access to include the card entry makes sure the menu has
        // been built from loaded roles; without it the item could be hidden only because roles had
        // not arrived.
        assertTrue(waitUntil(() -> Session.GetPreference(main, "cric_role_access", "").contains("offic_id_card"), 10000));
        Menu menu = menuOf(main);
        assertFalse(menu.findItem(R.id.IdCard).isVisible());
    }

    /**
     * Fails unless the card item becomes visible within ten seconds, which needs the role access
     * of the signed-in account to have loaded.
     */
    private static MainActivity openIdCard(String mobile) {
        MainActivity main = AppTestSupport.signInAs(mobile);
        Menu menu = menuOf(main);
        assertTrue(waitUntil(() -> menu.findItem(R.id.IdCard).isVisible(), 10000));
        // Calls the activity's navigation listener directly instead of opening the drawer and
        // tapping the item.
        main.onNavigationItemSelected(menu.findItem(R.id.IdCard));
        assertTrue(current(main) instanceof Fragment_scorer_id_front);
        return main;
    }

    private static Menu menuOf(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * Compares every pixel for an exact ARGB match, alpha included, and returns at the first hit;
     * the worst case scans width × height pixels.
     */
    private static boolean hasPixel(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    private static File pdfOf(File dir, String prefix) {
        // listFiles returns null when the folder does not exist yet, which is treated the same as
        // no match; if several files match, the first one listed is returned, in no set order.
        File[] files = dir.listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(".pdf"));
        return files == null || files.length == 0 ? null : files[0];
    }
}
