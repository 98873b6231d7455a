/*
 * Pulls server rows for nine local tables into the local database in three phases, each step
 * started from the previous request's callback, so only one request runs at a time. First
 * getReversePatchCount walks the tables through tablepos and records each table's id count. Then
 * PrepareDownload resets tablepos and fetches each table in pages of 100 through
 * getReversePatchurl, inserting the rows with DatabaseHelperReverse. Finally checkImages collects
 * image names from the local tables, and DownloadImage fetches the files that are not on disk yet.
 * One ProgressDialog shows all the progress, and it becomes cancelable when the work ends or an
 * error stops the chain.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReversePatchActivity extends AppCompatActivity {
    DatabaseHelperReverse mDBHelperreverse;
    SharedPreferences pref;
    ProgressDialog progressdialog;
    /**
     * Index into ReversePatchTables shared by the counting and download phases; it is reset to 0
     * between them.
     */
    int tablepos=0;
    /**
     * Sum of the per-table counts; it becomes the dialog's maximum for the download phase.
     */
    int totalcount=0;
    /**
     * This order is the processing order in both phases, and counts uses the same indexes.
     */
    String[] ReversePatchTables={"crop_management_activity_data","date_of_germination","fertilizer_data","irrigation_data","pesticide_data",
            "pest_disease_alert","pest_disease_alert_reply",
            "picture","plot"};
    /**
     * counts[i] is the number of ids the server reported for ReversePatchTables[i].
     */
    int[] counts=new int[ReversePatchTables.length]; //{0,0,0,0,0,0,0,0,0}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getSharedPreferences(GlobalStuffs.pref_name, MODE_PRIVATE);
        mDBHelperreverse =new DatabaseHelperReverse(this);
        // The dialog must exist before the first request, because every callback updates it.
        CreateProgressDialog();
        getPatchTotalCount();
    }

    public void CreateProgressDialog(){
        progressdialog=new ProgressDialog(this);
        progressdialog.setIndeterminate(true);
        progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressdialog.setCancelable(false);
        progressdialog.setTitle(getResources().getString(R.string.reverse_patching));
        progressdialog.setMessage("\n\n"+getResources().getString(R.string.its_loading));
        // Zero until the count responses raise it.
        progressdialog.setMax(0);
        progressdialog.show();
    }
    private void getPatchTotalCount(){

        // Called again from each successful count response after tablepos is incremented, so the
        // tables are counted one after another.
        if(tablepos< ReversePatchTables.length)
            getReversePatchCount(ReversePatchTables[tablepos]);
        else{

            // With a total of 0 nothing is downloaded; the dialog only becomes cancelable.
            if(totalcount==0){
                progressdialog.setMessage("\n\n Nothing Exists For Reverse Patching");
                progressdialog.setCancelable(true);
            }
            else {
                // Resets the index so the download phase starts again at the first table.
                tablepos = 0;
                progressdialog.setMax(totalcount);
                progressdialog.setProgress(0);
                PrepareDownload();
            }
        }
    }


    private void PrepareDownload(){
        // Past the last table, the image phase starts.
        if(tablepos<ReversePatchTables.length){
            progressdialog.setIndeterminate(false);
            progressdialog.setMessage("\n\nDownloading Patches");
            getReversePatchurl(ReversePatchTables[tablepos]);
        }
        else{ //completed
            checkImages();
        }
    }
    /**
     * Same walk as getPatchTotalCount, but past the last table it reports completion instead of
     * starting downloads.
     */
    private void first(){

        if(tablepos< ReversePatchTables.length)
            getReversePatchCount(ReversePatchTables[tablepos]);
        else {
            Toast.makeText(ReversePatchActivity.this, "Reverse Patch Completed", Toast.LENGTH_SHORT).show();
            progressdialog.setMessage("\n\n Reverse Patch Completed");
            progressdialog.setIndeterminate(false);
            progressdialog.setCancelable(true);
        }
    }
    private void getReversePatchCount(final String tblname){
        // The token defaults to "" and the crop id to "0" when they are missing from preferences.
        String url = GlobalStuffs.getReversePatchCountURL+"&token="+pref.getString(GlobalStuffs.pref_token, "")
                +"&crop_id="+pref.getString(GlobalStuffs.pref_crop_id, "0")+"&table_name="+tblname;
        JSONObject logindetail = new JSONObject();
        Log.d("getReversePatchCount ",tblname);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url, logindetail.toString(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("getReversePatchCount "," " + response);
                        try {

                            if(response.getBoolean("status")){
                                response.getString("table_name");
                                 JSONArray jsonArray=response.getJSONArray("id");
                                // Example: if the first two tables return 3 and 5 ids, counts
                                // starts {3,5,...} and totalcount is 8.
                                counts[tablepos]=jsonArray.length();
                                totalcount=totalcount+jsonArray.length();
                                progressdialog.setMax(totalcount);
                                progressdialog.setProgress(0);
                                tablepos++;
                                getPatchTotalCount();

                            }
                            else{
                                // A false status hides the dialog and ends the chain; the
                                // remaining tables are not counted.
                                Toast.makeText(ReversePatchActivity.this, response.getString("msg"),Toast.LENGTH_SHORT).show();
                                progressdialog.hide();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressdialog.hide();
                            Toast.makeText(ReversePatchActivity.this, "JSon Exception",Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The chain stops here; nothing retries on its own, and the user can only
                        // dismiss the dialog.
                        progressdialog.setMessage("Check Internet Connection and Re-try");
                        progressdialog.setCancelable(true);
                        progressdialog.setIndeterminate(false);
                        error.printStackTrace();
                    }
                });
        // 5000 ms timeout with up to 10 retries; the "api" tag is passed with the request to the
        // queue.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "api");
    }

    private void getReversePatchurl(final String tblname){
        // The last stored patch id for the table acts as the paging cursor sent as "id".
        final String last_patch_id=mDBHelperreverse.getLastPatchID(tblname);
        String url = GlobalStuffs.getReversePatchDataURL+"&token="+pref.getString(GlobalStuffs.pref_token, "")
                +"&crop_id="+pref.getString(GlobalStuffs.pref_crop_id, "0")+"&table_name="+tblname+
                "&id="+last_patch_id +
                "&limit="+String.valueOf(100);

        Log.d("cat", "urlLogin" + tblname + " " + last_patch_id);
        JSONObject logindetail = new JSONObject();
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url, logindetail.toString(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("response", " " + response);
                        try {
                            if(response.getBoolean("status")){
                                String table_name=response.getString("table_name");
                                JSONArray jsonArray=response.getJSONArray("data");
                                Boolean noerror = true;
                                int needinsert=0;
                                // needinsert is 0 when no last patch id is stored for the table
                                // and 1 otherwise; InsertReversePatch receives it along with that
                                // id.
                                if(last_patch_id.contentEquals("")) needinsert=0; else needinsert=1;
                                noerror = mDBHelperreverse.InsertReversePatch(needinsert,jsonArray,table_name, progressdialog,last_patch_id);
                                // A failed insert stops the chain and shows the table name and
                                // cursor id.
                                if(noerror==false) {
                                    progressdialog.setMessage("\n\n Error on Reverse Patch - " + table_name + ", " + last_patch_id + " + i");
                                    progressdialog.setCancelable(true);
                                }
                                else{
                                    // a full page means more rows may remain for this table
                                    if(jsonArray.length()>=100){
                                        // The same table is requested again; the call reads the
                                        // last patch id from the database again before building
                                        // the next URL.
                                        getReversePatchurl(tblname);
                                    }else{
                                        //completed
                                        int next=0;
                                        // Progress is the sum of counts up to and including the
                                        // current table; with counts {3,5,...} and tablepos 1 it
                                        // is 3+5=8.
                                        for (int i=0;i<=tablepos;i++){
                                            next=next+counts[i];
                                        }
                                        progressdialog.setProgress(next);
                                        tablepos++;
                                        PrepareDownload();
                                    }
                                }
                            }else{
                                // A false status stops the chain with a retry message.
                                progressdialog.setMessage("\n\n "+getResources().getString(R.string.error_try_again));
                                progressdialog.setCancelable(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressdialog.setMessage("\n\n JSON Exception");
                            progressdialog.setCancelable(true);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressdialog.setMessage("Check Internet Connection and Re-try");
                        progressdialog.setCancelable(true);
                        error.printStackTrace();
                    }
                });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "api");


    }
    private void checkImages() {
        Log.e("checkImages"," checkImages");
        if(!progressdialog.isShowing())
            progressdialog.show();
        // Names from three queries are joined into one list: general images, then crop-activity
        // images, then pest-alert images.
        ArrayList<String> list = mDBHelperreverse.getImages();
        progressdialog.setMessage("\n" + getResources().getString(R.string.stage) + " 2/2\n" + getResources().getString(R.string.downloading));
        progressdialog.setProgress(0);
        progressdialog.setMax(list.size());
        list.addAll(mDBHelperreverse.getImagesCrop_management_activity_data());
        progressdialog.setMax(list.size());
        list.addAll(mDBHelperreverse.getImagesPest_disease_alert_image());
        Log.e("max pics"," "+list.size());
        progressdialog.setIndeterminate(false);
        // With no names the task is skipped and the dialog goes straight to Completed(0).
        if(list.size()>0) {
            DownloadImage downloadImage = new DownloadImage();
            downloadImage.execute(list);
        }else{
            Completed(0);
        }
    }

    private void Completed(int size){
        // Only updates a dialog that is still showing.
        if(progressdialog.isShowing()){
            progressdialog.setMessage("\n\n Completed");
            progressdialog.setCancelable(true);
            progressdialog.setProgress(size);
        };
    }

    /**
     * The download loop runs off the UI thread; publishProgress sends each index to
     * onProgressUpdate, and onPostExecute reports completion on the UI thread.
     */
    private class DownloadImage extends AsyncTask<ArrayList<String>, String, String> {
        /**
         * size is the number of names; completed becomes true when the last index has been
         * processed.
         */
        int size=0;
        Boolean completed=false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * Uses the directory_ext folder on external storage when it is mounted, otherwise the app
         * cache directory, and creates it if needed. It also stores that path in
         * GlobalStuffs.imagepath, which the download branch reads.
         */
        private boolean checkFilestatus(String filename){
            Boolean filestatus=false;
            File file;
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                file = new File(Environment.getExternalStorageDirectory(),GlobalStuffs.directory_ext);
            }else{
                file = getCacheDir();
            }
            // create directory if doesnt exist
            if(!file.exists())
                file.mkdirs();
            GlobalStuffs.imagepath=file.getAbsolutePath();
            File outputFile = new File(file, filename);
            if (!outputFile.exists()) {
                Log.e("file Not found"," >>");
                filestatus= false;
            }else{
                filestatus=true;
            }
            return filestatus;
        }
        private boolean isInsideDirectory(File dir, String filename) {
            try {
                // Canonical paths resolve ".." and links, so a name like "../x.jpg" resolves
                // outside dir and gives false, as does an IOException.
                String base = dir.getCanonicalPath() + File.separator;
                return new File(dir, filename).getCanonicalPath().startsWith(base)
                        && new File(dir, filename + ".part").getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }
        @Override
        protected String doInBackground(ArrayList<String>... params) {
            size=params[0].size();
            String filename;
            for (int k=0;k<size;k++){
                filename=params[0].get(k);
                // Short-circuit order matters: checkFilestatus runs only for non-blank names other
                // than "null", and it sets imagepath before isInsideDirectory reads it.
                Boolean b=filename==null || filename.contentEquals("") || filename.contentEquals("null") || checkFilestatus(filename);
                if(b) {
                    //do nothing: no image named, or it is here already
                }else if (!isInsideDirectory(new File(GlobalStuffs.imagepath), filename)) {
                    Log.e("file", "Skipped " + filename);
                }else {
                    File file = new File(GlobalStuffs.imagepath);
                    try {
                        // Only spaces are encoded, as %20; other characters go into the URL
                        // unchanged.
                        URL url = new URL((GlobalStuffs.getImageURL + filename).replace(" ", "%20"));
                        if (!file.exists())
                            file.mkdirs();
                        // Data is written to a ".part" file and renamed only after a full read, so
                        // a broken download never sits under the final name that checkFilestatus
                        // looks for.
                        File tempFile = new File(file, filename + ".part");
                        File outputFile = new File(file, filename);
                        Log.e("file", filename + " ");
                        //connection
                        URLConnection conection = url.openConnection();
                        DataOutputStream fos = new DataOutputStream(new FileOutputStream(tempFile));
                        // getting file length
                        conection.getContentLength();
                        // input stream to read file - with 8k buffer
                        InputStream input = new BufferedInputStream(url.openStream(), 8192);
                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;
                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // writing data to file
                            fos.write(data, 0, count);
                        }
                        fos.flush();
                        // closing streams
                        fos.close();
                        input.close();
                        // A failed rename is only logged, and the .part file stays on disk.
                        if (!tempFile.renameTo(outputFile)) {
                            Log.e("ERROR", "Rename " + tempFile + " to " + outputFile);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Progress is published for every name, skipped or not; indexes are zero-based, so
                // the last one is size-1, and Completed then sets the bar to size.
                publishProgress(String.valueOf(k));
                if(k==size-1){
                    completed=true;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(completed)
                Completed(size);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            Log.e("onProgressUpdate "," "+ Integer.valueOf(values[0]));
            // The index arrives as text and is parsed back to an int for the bar.
            progressdialog.setProgress(Integer.valueOf(values[0]));
        }
    }
}
