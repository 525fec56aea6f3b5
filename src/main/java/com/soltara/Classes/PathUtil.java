/*
 * Resolves an Android Uri to a filesystem path string. On KitKat and later, document Uris from the
 * external storage, downloads or media providers are rewritten first. External storage ids become
 * a path directly, while downloads and media ids become a content Uri, plus an _id selection for
 * media, which the shared content query then resolves through the DATA column. File Uris return
 * their own path, and the three is*Document helpers only compare the Uri authority.
 */
package com.soltara.Classes;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

public class PathUtil {

    /**
     * Maps a content or file Uri to a filesystem path string. Returns null when the Uri has
     * another scheme, a Downloads document id is not a number, the query finds nothing, or the
     * query throws.
     */
    public static String getPath(final Context context, final Uri uri) throws URISyntaxException {

        // check here to KITKAT or new version
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // The document branches below rewrite uri1 and the selection pair, and the content query
        // then uses them. Both selection values stay null unless the media branch sets them.
        Uri uri1 = uri;
        String selection = null;
        String[] selectionArgs = null;

        if (needToCheckUri && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri1))
        {

            if (isExternalStorageDocument(uri1))
            {

                final String docId = DocumentsContract.getDocumentId(uri1);
                final String[] split = docId.split(":");

                // For an id such as primary:DCIM/a.jpg, split[1] is DCIM/a.jpg and the result is
                // the external storage directory plus /DCIM/a.jpg. The part before the colon is
                // ignored, and an id with no colon makes split[1] throw.
                return Environment.getExternalStorageDirectory() + "/" + split[1];

            }

            else if (isDownloadsDocument(uri1))
            {

                final String id = DocumentsContract.getDocumentId(uri1);

                // The document id must parse as a long, or null is returned. The rewritten Uri
                // then falls through to the content query below.
                try {
                    uri1 = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }



            } else if (isMediaDocument(uri1))
            {
                final String docId = DocumentsContract.getDocumentId(uri1);
                final String[] split = docId.split(":");
                // For an id such as image:42, type is image, uri1 becomes the Images external
                // content Uri and the selection _id=? is bound to 42. A type other than image,
                // video or audio leaves uri1 as the document Uri but still adds the selection.
                final String type = split[0];

                if ("image".equals(type))
                {
                    uri1 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("video".equals(type))
                {
                    uri1 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("audio".equals(type))
                {
                    uri1 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                selection = "_id=?";
                selectionArgs = new String[]
                        {
                                split[1]
                        };


            }
        }

        // A null cursor or a missing DATA column throws inside the try. Like any other exception
        // it is swallowed and the method returns null, and an empty result also returns null.
        if ("content".equalsIgnoreCase(uri1.getScheme())) {

            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver()
                        .query(uri1, projection, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri1.getScheme()))
        {
            return uri1.getPath();
        }

        return null;

    }
    public static boolean isExternalStorageDocument(Uri uri)
    {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri)
    {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri)
    {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
