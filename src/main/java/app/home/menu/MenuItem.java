/*
 * Serializable record for one menu of the home screen: ids, name, image URLs for its normal,
 * focused and selected states, ordering and display flags. The field defaults apply to anything
 * the filling code does not set.
 */
package app.home.menu;

import java.io.Serializable;

import common.util.text.format.StringUtils;

/**
 * 将在点播首页主界面左侧初始化栏目的实体类
 */
public class MenuItem implements Serializable {
	public int categoryId = -1;            // 分类ID
	public int menuId = 0;                // 栏目ID
	public String menuName = "";        // 栏目名称
	public String poster = "";            // 海报图片
	public String icon = "";            // 首页栏目正常显示用图片
	public String focusIcon = "";        // 首页栏目获得焦点时显示用图片
	public String selectedIcon = "";    // 首页栏目选中时显示的图片
	public int sort = -1;                // 排序号
	public String type = "";        // 栏目类型
	public String style = "default";    // 栏目内容面板模板类型
	public boolean isLock = false;		//栏目锁定是否启用
	public boolean isShow = false;      //栏目显示是否启用    true（打开）
	public boolean isSelected = false;  //栏目选择与否的标志位
	public boolean isNeedShowIcon = true;
	public int itemIndex;			// 当前位置

	/**
	 * 指示栏目选中位置标志值，为1时表示默认选中
	 */
	public	int	focusFlag			;

	@Override
	public String toString() {

		StringBuffer stringBuffer = new StringBuffer() ;

		stringBuffer.append(StringUtils.builder("menuId:").append(menuId).append("\n").toString()) ;
		stringBuffer.append("menuName:" + menuName + "\n") ;
		stringBuffer.append("poster:" + poster + "\n") ;
		stringBuffer.append("icon:" + icon + "\n") ;
		stringBuffer.append("focusIcon:" + focusIcon + "\n") ;
		stringBuffer.append(StringUtils.builder("sort:").append(sort).append("\n").toString()) ;
		stringBuffer.append("type:" + type + "\n") ;
		stringBuffer.append("style:" + style + "\n") ;
		stringBuffer.append(StringUtils.builder("mItemIndex:").append(itemIndex).append("\n").toString()) ;
		stringBuffer.append("categoryId:" + categoryId + "\n") ;
		stringBuffer.append("isLock:" + isLock + "\n") ;
		stringBuffer.append("isShow:" + isShow + "\n") ;
		stringBuffer.append("isSelected:" + isSelected + "\n") ;
		stringBuffer.append("isNeedShowIcon:" + isNeedShowIcon + "\n") ;
		return stringBuffer.toString() ;
	}
}
