/*
 * Handles the result of the add-on package request. On success it stores the returned products
 * under the "add" key of the activity's cache and shows them. On failure it stores an empty list
 * under that key and shows nothing.
 */
package payment.ui;

import com.landelix.tv.payment.PackageListActivity;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

import app.request.task.ProductCallback;

public class AddPackageCallback implements ProductCallback {

    public final PackageListActivity activity;

    public AddPackageCallback(PackageListActivity activity){

        this.activity=activity;
    }

    @Override
    public void onError(int errorCode) {


        // An empty list is stored on error, so the "add" key always holds a list after a reply.
        ArrayList<ElementProductInfo> products=new ArrayList<>();

        activity.getCache().put("add",products);


    }

    @Override
    public void onSuccess(Object result) {

        ReturnDefaultElement returnDefaultElement=(ReturnDefaultElement)result;

        activity.getCache().put("add",
                returnDefaultElement.products);

        activity.showPackages(returnDefaultElement.products);

    }

}
