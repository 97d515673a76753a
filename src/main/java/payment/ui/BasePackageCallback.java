/*
 * Handles the result of the base package request. On success it filters the returned products,
 * stores the filtered list under "base" in the activity's cache and shows it. On failure it stores
 * an empty list under "base" and shows nothing.
 */
package payment.ui;

import com.landelix.tv.payment.PackageListActivity;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

import app.request.task.ProductCallback;

public class BasePackageCallback  implements ProductCallback {

    public final PackageListActivity activity;

    public BasePackageCallback(PackageListActivity activity){

        this.activity=activity;
    }

    @Override
    public void onError(int errorCode) {


        ArrayList<ElementProductInfo> products=new ArrayList<>();

        activity.getCache().put("base",products);

    }

    @Override
    public void onSuccess(Object result) {

        ReturnDefaultElement returnDefaultElement=(ReturnDefaultElement)result;




        ArrayList<ElementProductInfo> products=new ArrayList<>();


        for(ElementProductInfo productInfo:returnDefaultElement.products){

            // && binds tighter than ||, so a product is kept either when its code is not "FREE"
            // and its payplan contains "prepaid", or when its payplan contains "postpaid",
            // whatever its code. For example, code "FREE" with payplan "postpaid" is kept.
            if(!productInfo.productCode.equals("FREE")&&
                    productInfo.payplan.contains("prepaid")||

            productInfo.payplan.contains("postpaid") ){

                products.add(productInfo);
            }

        }



        activity.getCache().put("base",products);

        activity.showPackages(products);

    }
}
