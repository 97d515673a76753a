/*
 * Fetches the consume product list in the background with the fixed arguments 0 and 15, then
 * reports to its ProductCallback. A cancelled task reports nothing. A missing reply, a non-zero
 * resultCode or an empty product list each calls onError(-1); otherwise onSuccess gets the whole
 * element.
 */
package app.request.task;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaProductImp;

public class ConsumeProductTask extends ProductTask {

    public ConsumeProductTask(ProductCallback callback) {
        super(callback);
    }

    @Override
    public Object doInBackground(String... params) {
        // The execute parameters are not used by this query.
        if (isCancelled()) {
            return null;
        }

        return new XMediaProductImp().queryConsumeProductList(0, 15);
    }

    @Override
    public void onPostExecute(Object result) {
        if (isCancelled()) {
            return;
        }
        ReturnDefaultElement element = (ReturnDefaultElement) result;
        if (element == null || element.resultCode != 0) {
            callback.onError(-1);
            return;
        }

        if (element != null && element.products != null && !element.products.isEmpty()) {
            callback.onSuccess(element);
        } else {
            callback.onError(-1);
            return;
        }
        super.onPostExecute(result);
    }

}
