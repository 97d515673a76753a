/*
 * Holds one points quiz question with its id, text, answer and the points it gives. The answer is
 * a plain public field, so toString prints it along with the other three.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**积分答题 */
public class ElementIntegralQuestion implements Serializable{

	public static final long serialVersionUID = 8843191275663029755L;
	public String questionId = "";
	public String question = "";
	public String answer = "";
	public int integral = 0;

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("questionId:").append(questionId).append("\n");
		sb.append("question:").append(question).append("\n");
		sb.append("answer:").append(answer).append("\n");
		sb.append("integral:").append(integral).append("\n");
		return sb.toString();
	}
}
