/*
 * Fills a URL template with the selected text, fetches it with GET in an AsyncTask, and hands the
 * response to the controller to parse and apply. A non-empty body template is filled, URL-encoded
 * and appended to the URL rather than sent as a request body. run returns SUCCESS as soon as the
 * task starts, before any response arrives.
 */
package app.keyboard.action;

import android.os.AsyncTask;

import app.keyboard.util.Http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FetchUrlAction extends Action
{
    public final ImeController controller;
    public final String bodyTemplate;
    public final String urlTemplate;

    public FetchUrlAction(ImeController controller, String name, String bodyTemplate, String urlTemplate)
    {
        super(name);
        this.controller = controller;
        this.bodyTemplate = bodyTemplate;
        this.urlTemplate = urlTemplate;
    }

    @Override
    public Action run()
    {
        String inputText = controller.getSelectedText();
        String url;
        if (bodyTemplate != null && !bodyTemplate.isEmpty()) {
            url = urlTemplate.replace("@sel()", inputText);
            String body = bodyTemplate.replace("@sel()", inputText);
            String bodyEncoded;
            try {
                bodyEncoded = URLEncoder.encode(body, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                bodyEncoded = "";
            }
            // For example, a URL ending in "?q=" with body "@sel()" and selection "a b" ends in
            // "?q=a+b". The selection placed by the URL template itself is not encoded.
            url += bodyEncoded;
        } else {
            url = urlTemplate.replace("@sel()", inputText);
        }

        AsyncTask task = new AsyncTask() {
            @Override
            public Object doInBackground(Object[] params)
            {
                String[] strings = (String[]) params;
                try {
                    return Http.request(strings[0], "GET", null, null);
                } catch (IOException e) {
                    // A failed request yields a bracketed error text, which goes through
                    // parseResult and applyResult like a normal response.
                    return "[ERROR: Unable to retrieve " + strings[0] + ": " + e.getLocalizedMessage() + "]";
                }
            }

            @Override
            public void onPostExecute(Object result)
            {
                controller.applyResult(controller.parseResult((String) result), true);
            }
        };
        task.execute(new String[]{url});
        return SUCCESS;
    }
}
