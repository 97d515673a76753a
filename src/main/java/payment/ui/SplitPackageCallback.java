/*
 * Handles one product request that returns both kinds of package. On success it splits the
 * products by type, stores base packages under "base" and all others under "add" in the activity's
 * cache, then shows only the base list. On failure it stores empty lists under both keys and shows
 * nothing.
 */
package payment.ui;

import com.landelix.tv.payment.PackageListActivity;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

import app.request.task.ProductCallback;

public class SplitPackageCallback  implements ProductCallback {

    public final PackageListActivity activity;

    public SplitPackageCallback(PackageListActivity activity){

        this.activity=activity;
    }

    @Override
    public void onError(int errorCode) {


        ArrayList<ElementProductInfo> products=new ArrayList<>();

        // Both keys get the same empty list instance, so anything added through one key also
        // appears under the other.
        activity.getCache().put("base",products);

        activity.getCache().put("add",products);


    }

    @Override
    public void onSuccess(Object result) {

        ReturnDefaultElement returnDefaultElement=(ReturnDefaultElement)result;


        ArrayList<ElementProductInfo> basePackage=new ArrayList<>();

        ArrayList<ElementProductInfo> addPackage=new ArrayList<>();

        // Products of type "base" go to the base list, all others to the add-on list
        for(ElementProductInfo productInfo:returnDefaultElement.products){

            // The comparison is case-sensitive, so for example a type of "Base" goes to the add-on
            // list.
            if(productInfo.productType.equals("base")){

                basePackage.add(productInfo);
            }

            else{

                addPackage.add(productInfo);
            }

        }

        activity.getCache().put("base",basePackage);

        activity.getCache().put("add",addPackage);

        // Only the base list is shown here. The add-on list waits in the cache under "add".
        activity.showPackages(basePackage);
    }
}
