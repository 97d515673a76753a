/*
 * Wraps an article response: a result code (default -1), a description, an optional single
 * article, an optional category list and an optional article list. toString prints the code and
 * description, then the single article under an 'article:' label, then each category and each
 * listed article with no label of its own.
 */
package com.tellato.xmedia.elements.extend;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnArticleElement implements Serializable {

    /**
     * 序列版本
     */
    public static final long serialVersionUID = 1394736203243461745L;

    /**
     * 结果码
     */
    public int resultCode = -1;
    /**
     * 结果描述
     */
    public String description = "";
    
    /**
     * Null unless set by the caller; toString skips it when null.
     */
    public ElementArticleInfo article = null;
    /**
     * 文章分类
     */
    public ArrayList<ElementArticleCategoryInfo> categorys = null;
    /**
     * 文章列表
     */
    public ArrayList<ElementArticleInfo> articles = null;
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if (true) {
            result.append("resultCode:");
            result.append(resultCode);
            result.append("\n");
            
            result.append("description:");
            result.append(description);
            result.append("\n");
        }
        
        if (article != null) {
            result.append("article:");
            result.append(article.toString());
            result.append("\n");
        }
        
        // Category and article blocks carry no prefix. In the text they are told apart only by
        // their field labels, such as 'categoryId:' versus 'assetId:'.
        if (categorys != null) {
            for (ElementArticleCategoryInfo e : categorys) {
                result.append(e.toString());
                result.append("\n");
            }
        }
        
        if (articles != null) {
            for (ElementArticleInfo e : articles) {
                result.append(e.toString());
                result.append("\n");
            }
        }
        
        return result.toString();
    }
}
