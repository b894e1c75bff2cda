/*
 * Stand-in for the Alipay and WeChat Pay billing services, which can't be had here.
 * It takes no payment and always answers unpaid.
 */
package pay;

public class PayService {

	public static final int PAY_SUCCESS = 0;
	public static final int PAY_UNPAID = -1;

	/**
	 * @param payType 2 支付宝, 3 微信
	 * @param realPrice 应付金额（元）
	 */
	public static int pay(int payType, String realPrice) {
		return PAY_UNPAID;
	}
}
