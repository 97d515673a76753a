/*
 * Holds a payment bill's QR code, amount and descriptions in two languages, plus a nested list of
 * bank account entries, and renders both levels as text.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementBillInfo implements Serializable{
	public static final long serialVersionUID = 2025031563454291542L;

	public String qrCode = "";
	/**
	 * Kept as a double, so toString prints it via Double.toString: an amount of 0 shows as 0.0 and
	 * 12.5 as 12.5.
	 */
	public double	paymentAmount = 0;
	public String	description = "";
	public String	descriptionEn = "";
	
	public ArrayList<ElementBankInfo> bankInfo = null;
	
	@Override
	public String toString(){
		StringBuffer _out = new StringBuffer();
		_out.append("qrCode:").append(this.qrCode).append("\n");
		_out.append("paymentAmount:").append(this.paymentAmount).append("\n");
		
		_out.append("description:").append(this.description).append("\n");
		_out.append("descriptionEn:").append(this.descriptionEn).append("\n");
		
		// Each bank entry is framed by a newline before and after its own label lines; a null list
		// prints nothing, and each entry must be non-null because its toString is called.
		if (this.bankInfo != null){
			for (int i=0; i<this.bankInfo.size(); i++){
				ElementBankInfo bankInfo = this.bankInfo.get(i);
				_out.append("\n").append(bankInfo.toString()).append("\n");
			}
		}
		return _out.toString();
	}
	
	/**
	 * Static nested type, so it can be created and serialized without a surrounding bill; it
	 * carries its own serialVersionUID.
	 */
	public static class ElementBankInfo implements Serializable{

		public static final long serialVersionUID = 2025031563454235442L;

		public String	accountNo = "";
		public String	bankName = "";
		public String	bankNameEn = "";

		public String	icon = "";

		@Override
		public String toString()
		{
			StringBuffer sb = new StringBuffer();
			sb.append("accountNo:").append(accountNo).append("\n");
			sb.append("bankName:").append(bankName).append("\n");
			sb.append("bankNameEn:").append(bankNameEn).append("\n");
			sb.append("icon:").append(icon).append("\n");
			return sb.toString();
		}
	}


}
