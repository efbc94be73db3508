/*
 * Drives the photo flow end to end: a fake media-store provider serves two solid blue JPEGs from
 * the cache directory, the test publishes both through the publish and chooser screens, then
 * checks the own album shows them, opens one large and deletes one. The provider must be created
 * before any row is added, because its onCreate replaces the shared static cursor. Each child
 * screen's result reaches its parent through backTo before the parent is tapped again. The last
 * check reads the photo list from the server, so the deletion is confirmed there as well as in the
 * grid.
 */
package com.zalvonix.honey;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.branero.app.baby.R;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.frg.ChooseImage;
import com.zalvonix.honey.frg.personal.PhotoGridFrg;
import com.zalvonix.honey.frg.personal.PublishPhotoFrg;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Photos: publish from the device's pictures, then the own album (big picture, delete). */
public class PhotosTest extends ScreenTestBase {

    /** The device's media store, holding the test's pictures. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test body can fill it after the provider is built; one DATA column holding
         * file paths, and every query gets this same cursor object.
         */
        static MatrixCursor pictures;

        @Override
        public boolean onCreate() {
            // Any rows added before this runs are dropped, since a fresh cursor replaces the old
            // one.
            pictures = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uri, projection, selection and order are all ignored, so the chooser sees the rows
            // in insertion order: 0.jpg, then 1.jpg.
            return pictures;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void publishedPhotosShowInTheOwnAlbumWhichCanDelete() throws Exception {
        // Registered under MediaStore.AUTHORITY so the app's image queries reach Gallery; this
        // must come before addRow below.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        for (int i = 0; i < 2; i++) {    // the pictures on the device
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                // Solid blue survives JPEG compression as high blue and low red, which is what the
                // album's pixel check looks for.
                picture.eraseColor(Color.BLUE);
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Gallery.pictures.addRow(new Object[]{f.getPath()});
        }
        // Routes the app's hosts to the test server, so the upload and the album's picture loads
        // both hit it.
        proxyTo(server);
        loginAs("13800000001");
        MainActivity main = startMain();
        click(main, R.id.homeOnShow);
        click(dialog(main, "publish").getView().findViewById(R.id.pop_btn_photo));
        FragmentActivity publish = next(PublishPhotoFrg.class);
        // Tapping the image in the grid's first cell opens the chooser, as next(ChooseImage.class)
        // then verifies.
        click(((GridView) publish.findViewById(R.id.gridview_photo)).getChildAt(0).findViewById(R.id.image_image));
        FragmentActivity choose = next(ChooseImage.class);
        GridView pictures = (GridView) choose.findViewById(R.id.choose_image_grid);
        tapRow(pictures, 0);
        tapRow(pictures, 1);
        click(choose, R.id.navi_right_txt);
        // Hands the chooser's result to the publish screen; without it the publish screen would
        // receive no chosen pictures.
        backTo(publish, choose);
        click(publish, R.id.navi_right_txt);
        // The publish screen finishes only after its upload call has been answered, so this waits
        // instead of asserting once.
        waitFor(() -> publish.isFinishing());
        backTo(main, publish);

        // The album is started from main once the publish result is handled there, so the wait
        // watches main's started activities.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        FragmentActivity album = next(PhotoGridFrg.class);
        AbsListView photos = rows(album.getWindow().getDecorView(), R.id.new_ll_parent);
        // Rows load in the background, so the test waits for the expected count instead of reading
        // it once.
        waitFor(() -> photos.getCount() == 4);
        for (int i = 0; i < 2; i++) {    // the published pictures, loaded from the picture host
            ImageView shown = (ImageView) photos.getChildAt(i).findViewById(R.id.image);
            waitFor(() -> {
                // Anything but a BitmapDrawable counts as pixel 0, whose blue is 0, so the
                // condition stays false and the wait goes on until the real picture arrives.
                int px = shown.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0) : 0;
                return Color.red(px) < 50 && Color.blue(px) > 200;
            });
        }
        tapRow(photos, 0);
        // Tapping a photo must show PicShowDlg; dialog fails the test when no fragment has that
        // tag.
        dialog(album, "PicShowDlg");
        click(album, R.id.navi_right_txt);    // 管理: only on the own album
        // After row 1 of the menu sheet, tapping a photo selects it for frg_photo_delete instead
        // of opening it.
        action(album, "photoGridMenuDlg", 1);
        tapRow(photos, 0);
        click(album, R.id.frg_photo_delete);
        sure(album, "confirmDialog");
        // The grid drops from 4 to 3 only after the delete call has been answered.
        waitFor(() -> photos.getCount() == 3);
        // The server's first page of photos for user 10001 must also hold 3, so the delete reached
        // the server and not only the grid.
        assertEquals(3, AppHttpRequest.photoList(10001, 1).object.getJSONArray("info").size());
    }
}
