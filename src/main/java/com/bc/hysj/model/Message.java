/*
 * A serializable record for one notification addressed to a supplier, shop or member, plus the
 * fixed codes and text templates used to build such records. The full constructor fills in the
 * addressing, text, link and creator fields, and starts every message as new and unread. The id,
 * the timestamps and later state changes are left to callers through plain setters, none of which
 * validates its input. Placeholders in the link and content templates are never filled in here, so
 * callers must replace them before storing.
 */
package com.bc.hysj.model;

public class Message implements java.io.Serializable {

	/**
	 * Receiver type codes stored in receiverType; the same 1, 2, 3 scheme is reused by the
	 * INTERACTMEMBERTYPE constants.
	 */
	public static final short RECEIVERTYPE_SUPPLIER = 1;
	public static final short RECEIVERTYPE_SHOP = 2;
	public static final short RECEIVERTYPE_MEMBER = 3;

	/**
	 * An id and name pair that fits the Integer creatorId and String creatorName arguments of the
	 * full constructor; passing them makes both the creator and the last modifier read -99 and
	 * "SYSTEM".
	 */
	public static final int SYSTEM_ID = -99;
	public static final String SYSTEM_NAME = "SYSTEM";
	
	/**
	 * The gap between 2 and 9 is intentional in the numbering, and no method here moves state from
	 * one value to the next. A message built with the no-arg constructor has state 0, which
	 * matches none of these until setState is called.
	 */
	public final static short STATE_NEW = 1;
	public final static short STATE_SENT = 2;
	public final static short STATE_DELETED = 9;
	
	/**
	 * isViewed is a Short, so besides these two values it can also be null, which is what the
	 * no-arg constructor leaves.
	 */
	public final static short ISVIEWED_NO = 0;
	public final static short ISVIEWED_YES = 1;
	
	/**
	 * The prefix after BUSINESSTYPE_ names the receiver, and each receiver has its own range:
	 * supplier codes run from 1 to 17, with 10 unused.
	 */
	public final static short BUSINESSTYPE_SUPPLIER_APPROVED = 1;
	public final static short BUSINESSTYPE_SUPPLIER_DISAPPROVED = 2;
	public final static short BUSINESSTYPE_SUPPLIER_PRODUCT_APPROVED = 3;
	public final static short BUSINESSTYPE_SUPPLIER_PRODUCT_DISAPPROVED = 4;
	public final static short BUSINESSTYPE_SUPPLIER_SHOPORDER_NEW = 5;
	public final static short BUSINESSTYPE_SUPPLIER_SHOPORDER_FINISHED = 6;
	public final static short BUSINESSTYPE_SUPPLIER_SHOPORDER_CLOSED = 7;
	public final static short BUSINESSTYPE_SUPPLIER_WITHDRAW_APPROVED = 8;
	public final static short BUSINESSTYPE_SUPPLIER_WITHDRAW_DISAPPROVED = 9; 

	public final static short BUSINESSTYPE_SUPPLIER_SHOPORDER_RETURN_APPLYING = 11;
	public final static short BUSINESSTYPE_SUPPLIER_SHOPORDER_RETURN_PRODUCT = 12;
	public final static short BUSINESSTYPE_SUPPLIER_SHOPORDER_RETURN_FINISH = 13;
	public final static short BUSINESSTYPE_SUPPLIER_SHOPORDER_CHANGE_APPLYING = 14;
	public final static short BUSINESSTYPE_SUPPLIER_SHOPORDER_CHANGE_PRODUCT = 15;
	public final static short BUSINESSTYPE_SUPPLIER_SHOPORDER_CHANGE_FINISH = 16;
	public final static short BUSINESSTYPE_SUPPLIER_SHOPORDER_DELIVER_ALARM = 17;
	
	/**
	 * Shop codes start at 21; 31 to 40 are unused, so order messages jump from 30 to 41.
	 */
	public final static short BUSINESSTYPE_SHOP_APPROVED = 21;
	public final static short BUSINESSTYPE_SHOP_DISAPPROVED = 22;
	public final static short BUSINESSTYPE_SHOP_PRODUCT_APPROVED = 23;
	public final static short BUSINESSTYPE_SHOP_PRODUCT_DISAPPROVED = 24;
	
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_DELIVERED = 25;
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_FINISHED = 26;
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_CLOSED = 27;
	public final static short BUSINESSTYPE_SHOP_MEMBERORDER_NEW = 28;
	public final static short BUSINESSTYPE_SHOP_MEMBERORDER_FINISHED = 29;
	public final static short BUSINESSTYPE_SHOP_MEMBERORDER_CLOSED = 30;
	
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_RETURN_AGREE = 41;
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_RETURN_CHECK = 42;
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_RETURN_CASH = 43;
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_RETURN_FINISH = 44;
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_RETURN_REFUSE = 45;
	
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_CHANGE_AGREE = 46;
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_CHANGE_CHECK = 47;
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_CHANGE_DELIVERED = 48;
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_CHANGE_FINISH = 49;
	public final static short BUSINESSTYPE_SHOP_SHOPORDER_CHANGE_REFUSE = 50;

	/**
	 * Member codes occupy 61 to 63.
	 */
	public final static short BUSINESSTYPE_MEMBER_MEMBERORDER_DELIVERED = 61;
	public final static short BUSINESSTYPE_MEMBER_MEMBERORDER_FINISHED = 62;
	public final static short BUSINESSTYPE_MEMBER_MEMBERORDER_CLOSED = 63;
	
	public final static short BUSINESSTYPE_ALL_ANNOUNCEMENT = 99;

	/**
	 * These codes carry no receiver prefix, unlike the ranges above, and sit after the
	 * announcement code 99.
	 */
	public final static short BUSINESSTYPE_PRODUCT_ALARM = 100;
    public final static short BUSINESSTYPE_AUTO_FINISH_SHOPORDER = 101;
	public final static short BUSINESSTYPE_AUTO_CLOSE_SHOPORDER = 102;
	
	/**
	 * Same numbering as the RECEIVERTYPE constants, but stored as a nullable Short because a
	 * message need not involve another party.
	 */
	public final static short INTERACTMEMBERTYPE_SUPPLIER = 1;
	public final static short INTERACTMEMBERTYPE_SHOP = 2;
	public final static short INTERACTMEMBERTYPE_MEMBER = 3;
	
	/**
	 * Brace-delimited tokens meant to go into linkParams. No code in this class substitutes them,
	 * so a stored linkParams holds whatever text the caller built.
	 */
	public final static String LINKPARAMS_SHOPORDER = "{SHOPORDERID}";
	public final static String LINKPARAMS_SHOP = "{SHOPID}";
	public final static String LINKPARAMS_PRODUCT = "{PRODUCTID}";
	public final static String LINKPARAMS_MEMBERORDER = "{MEMBERORDERID}"; 
	
	/**
	 * A primitive, so it reads 0 rather than null until setMessageId is called; neither
	 * constructor sets it.
	 */
	protected long messageId;  // 消息 ID 
	protected short receiverType;    // 接收用户的类型, 1 - 供应商, 2 - 商家, 3 - 买家 
	/**
	 * Unlike the primitive receiverType, the id is a Long and may be null.
	 */
	protected Long receiverId;       // 接收用户 ID
	protected Short businessType;    // 业务类型, 1 - 17 供应商, 21 - 50 商家， 61 - 63 买家, 99 - 102 其他
	protected short state;         // 消息状态，1 - 新消息，2 - 已发送，9 - 已删除
	protected Short isViewed;		// 已读标志
	protected String messageTitle;
	protected String messageContent;  // 消息内容
	protected String linkParams;     // 关联单据的传参
	protected Short interactMemberType; // 互动用户类型, 1 - 供应商, 2 - 商家, 3 - 买家  
	protected Long interactMemberId; // 互动用户 ID 

	/**
	 * All time values here are int or Integer rather than a date type. Only createdTimestamp is
	 * primitive, so it reads 0 instead of null when never set.
	 */
	protected int createdTimestamp;  // 时间戳
	protected Integer creatorId;    // 创建者 ID
	protected String creatorName;    // 创建者姓名
	/**
	 * These stay null until set. No method keeps them in step with state or isViewed, so setting
	 * STATE_SENT or STATE_DELETED does not record a time.
	 */
	protected Integer sentTimestamp;
	protected Integer viewTimestamp;
	protected Integer deletedTime;
	protected Integer lastModifierId;    // 修改者 ID
	protected String lastModifierName;    // 修改者名

	protected Integer lastModified;  // 修改时间戳
	
	/**
	 * Leaves every field at its default, so state is 0 and isViewed is null, unlike the full
	 * constructor.
	 */
	public Message() {
		
	}

	/**
	 * Always starts a message as STATE_NEW and ISVIEWED_NO, whatever the arguments. The title
	 * argument is stored in messageTitle, while messageId and every timestamp stay at their
	 * defaults. For example, creatorId 5 and creatorName "ops" also set lastModifierId to 5 and
	 * lastModifierName to "ops".
	 */
	public Message(short receiverType, Long receiverId, Short businessType, String title, String content,
			String linkParams, Short interactMemberType, Long interactMemberId, Integer creatorId, String creatorName) {
		super();
		this.state = STATE_NEW;
		this.isViewed = ISVIEWED_NO;
		this.receiverType = receiverType;
		this.receiverId = receiverId;
		this.businessType = businessType;
		this.messageTitle= title;
		this.messageContent = content;
		this.linkParams = linkParams;
		this.interactMemberType = interactMemberType;
		this.interactMemberId = interactMemberId;
		this.creatorId = creatorId;
		this.creatorName = creatorName;
		// Copying the creator into the last-modifier fields means a message that was never edited
		// still reports who touched it last.
		this.lastModifierId = creatorId;
		this.lastModifierName = creatorName;
	}

	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public short getReceiverType() {
		return receiverType;
	}

	public void setReceiverType(short receiverType) {
		this.receiverType = receiverType;
	}

	public Long getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(Long receiverId) {
		this.receiverId = receiverId;
	}

	public Short getBusinessType() {
		return businessType;
	}

	public void setBusinessType(Short businessType) {
		this.businessType = businessType;
	}

	public short getState() {
		return state;
	}

	/**
	 * Any short is accepted, including values outside the STATE_ constants.
	 */
	public void setState(short state) {
		this.state = state;
	}

	public Short getIsViewed() {
		return isViewed;
	}

	/**
	 * Accepts null as well as the two ISVIEWED_ values.
	 */
	public void setIsViewed(Short isViewed) {
		this.isViewed = isViewed;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getLinkParams() {
		return linkParams;
	}

	public void setLinkParams(String linkParams) {
		this.linkParams = linkParams;
	}

	public Short getInteractMemberType() {
		return interactMemberType;
	}

	public void setInteractMemberType(Short interactMemberType) {
		this.interactMemberType = interactMemberType;
	}

	public Long getInteractMemberId() {
		return interactMemberId;
	}

	public void setInteractMemberId(Long interactMemberId) {
		this.interactMemberId = interactMemberId;
	}

	public int getCreatedTimestamp() {
		return createdTimestamp;
	}

	public void setCreatedTimestamp(int createdTimestamp) {
		this.createdTimestamp = createdTimestamp;
	}

	public Integer getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Integer creatorId) {
		this.creatorId = creatorId;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public Integer getSentTimestamp() {
		return sentTimestamp;
	}

	public void setSentTimestamp(Integer sentTimestamp) {
		this.sentTimestamp = sentTimestamp;
	}

	public Integer getViewTimestamp() {
		return viewTimestamp;
	}

	public void setViewTimestamp(Integer viewTimestamp) {
		this.viewTimestamp = viewTimestamp;
	}

	public Integer getDeletedTime() {
		return deletedTime;
	}

	public void setDeletedTime(Integer deletedTime) {
		this.deletedTime = deletedTime;
	}

	public Integer getLastModifierId() {
		return lastModifierId;
	}

	public void setLastModifierId(Integer lastModifierId) {
		this.lastModifierId = lastModifierId;
	}

	public String getLastModifierName() {
		return lastModifierName;
	}

	public void setLastModifierName(String lastModifierName) {
		this.lastModifierName = lastModifierName;
	}

	public Integer getLastModified() {
		return lastModified;
	}

	public void setLastModified(Integer lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * Title and content templates. Titles are shared across several business types, while content
	 * templates are mostly one per business type, with the receiver named in the constant.
	 */
	public static final String TITLETEMPLATE_VERIFY = "审核结果";

	public static final String CONTENTTEMPLATE_SUPPLIER_APPROVED = "您的注册信息已经审核通过了";
	public static final String CONTENTTEMPLATE_SUPPLIER_DISAPPROVED = "很遗憾，您的注册信息审核未通过，请修改您的信息";
	/**
	 * {productName} is a literal token left in the text, and the caller must replace it before
	 * using the string as messageContent.
	 */
	public static final String CONTENTTEMPLATE_SUPPLIER_PRODUCT_APPROVED = "您的商品“{productName}”审核通过了";
	public static final String CONTENTTEMPLATE_SUPPLIER_PRODUCT_DISAPPROVED = "很遗憾，您的商品“{productName}”审核未通过";
	public static final String CONTENTTEMPLATE_SUPPLIER_WITHDRAW_APPROVED = "您的提现申请已经审核通过了";
	public static final String CONTENTTEMPLATE_SUPPLIER_WITHDRAW_DISAPPROVED = "很遗憾，您的提现申请审核未通过";

	public static final String CONTENTTEMPLATE_SHOP_APPROVED = "您的注册信息已经审核通过了";
	public static final String CONTENTTEMPLATE_SHOP_DISAPPROVED = "很遗憾，您的注册信息审核未通过，请修改您的信息";
	public static final String CONTENTTEMPLATE_SHOP_PRODUCT_APPROVED = "您有商品“{productName}”审核通过了";
	public static final String CONTENTTEMPLATE_SHOP_PRODUCT_DISAPPROVED = "很遗憾，您的商品“{productName}”审核未通过";
	
	public static final String TITLETEMPLATE_PRODUCT = "商品通知";
	public static final String CONTENTTEMPLATE_PRODUCT_ALARM = "您的商品：{productName}已经低于预警值，请及时补";
	
	public static final String TITLETEMPLATE_SHOPORDER = "采购单通知";
	/**
	 * This text is identical to CONTENTTEMPLATE_SHOP_MEMBERORDER_NEW, and RETURN_PRODUCT equals
	 * CHANGE_PRODUCT. They are separate constants, so editing one does not change its twin.
	 */
	public static final String CONTENTTEMPLATE_SUPPLIER_SHOPORDER_NEW = "您有新的订单，请及时发货";
	public static final String CONTENTTEMPLATE_SUPPLIER_SHOPORDER_FINISHED = "商家已经确认收货";
	public static final String CONTENTTEMPLATE_SUPPLIER_SHOPORDER_CLOSED = "商家取消了订单";
	public static final String CONTENTTEMPLATE_SUPPLIER_SHOPORDER_RETURN_APPLYING = "商家申请退货";
	public static final String CONTENTTEMPLATE_SUPPLIER_SHOPORDER_RETURN_PRODUCT = "商家已经发货，请注意查收";
	public static final String CONTENTTEMPLATE_SUPPLIER_SHOPORDER_RETURN_FINISH = "商家已经收到退款，退货完成";
	public static final String CONTENTTEMPLATE_SUPPLIER_SHOPORDER_CHANGE_APPLYING = "商家申请换货";
	public static final String CONTENTTEMPLATE_SUPPLIER_SHOPORDER_CHANGE_PRODUCT = "商家已经发货，请注意查收";
	public static final String CONTENTTEMPLATE_SUPPLIER_SHOPORDER_CHANGE_FINISH = "商家已经收到货物，换货完成";
	/**
	 * Matches business type 17, BUSINESSTYPE_SUPPLIER_SHOPORDER_DELIVER_ALARM, although the names
	 * differ. Its title is TITLETEMPLATE_DELIVER_ALARM, and the {shopName} token must be replaced
	 * by the caller.
	 */
	public static final String CONTENTTEMPLATE_SUPPLIER_DELIVER_ALARM = "商家“{shopName}”已经超过配送周期，没有再次订货，请及时联系";

	/**
	 * Shop-facing purchase order texts; these pair with the BUSINESSTYPE_SHOP_SHOPORDER codes from
	 * 25 upward.
	 */
	public static final String CONTENTTEMPLATE_SHOP_SHOPORDER_DELIVERED = "您的订单已经发货了，请注意查收";
	public static final String CONTENTTEMPLATE_SHOP_SHOPORDER_FINISHED = "您的订单已经完成";
	public static final String CONTENTTEMPLATE_SHOP_SHOPORDER_CLOSED = "供应商取消了订单";
	public static final String CONTENTTEMPLATE_SHOP_SHOPORDER_RETURN_AGREE = "供应商同意了您的退货申请";

	public static final String CONTENTTEMPLATE_SHOP_SHOPORDER_RETURN_CHECK = "供应商已经收到商品，正在进行检查";
	public static final String CONTENTTEMPLATE_SHOP_SHOPORDER_RETURN_CASH = "供应商已经退款，请注意查收";
	public static final String CONTENTTEMPLATE_SHOP_SHOPORDER_RETURN_REFUSE = "供应商拒绝了您的退货申请";
	public static final String CONTENTTEMPLATE_SHOP_SHOPORDER_CHANGE_AGREE = "供应商同意了您的换货申请";
	public static final String CONTENTTEMPLATE_SHOP_SHOPORDER_CHANGE_CHECK = "供应商已经收到商品，正在进行检查";
	public static final String CONTENTTEMPLATE_SHOP_SHOPORDER_CHANGE_DELIVERED = "供应商已经发货，请注意查收";
	public static final String CONTENTTEMPLATE_SHOP_SHOPORDER_CHANGE_REFUSE = "供应商拒绝了您的换货申请";

	/**
	 * The SHOP_MEMBERORDER texts go to shops, for codes 28 to 30. The MEMBER_MEMBERORDER texts go
	 * to members, for codes 61 to 63.
	 */
	public static final String TITLETEMPLATE_MEMBERORDER = "订单通知";
	public static final String CONTENTTEMPLATE_SHOP_MEMBERORDER_NEW = "您有新的订单，请及时发货";
	public static final String CONTENTTEMPLATE_SHOP_MEMBERORDER_FINISHED = "买家已经确认收货";
	public static final String CONTENTTEMPLATE_SHOP_MEMBERORDER_CLOSED = "买家取消了订单";
	public static final String CONTENTTEMPLATE_MEMBER_MEMBERORDER_DELIVERED = "您的订单已经发货了，请注意查收";
	public static final String CONTENTTEMPLATE_MEMBER_MEMBERORDER_FINISHED = "您的订单已经完成";
	public static final String CONTENTTEMPLATE_MEMBER_MEMBERORDER_CLOSED = "卖家取消了订单";
	
	public static final String TITLETEMPLATE_DELIVER_ALARM = "配送提醒通知";

	public static final String CONTENTTEMPLATE_ = "";
	/**
	 * These pair with BUSINESSTYPE_AUTO_CLOSE_SHOPORDER (102) and
	 * BUSINESSTYPE_AUTO_FINISH_SHOPORDER (101).
	 */
	public static final String CONTENTTEMPLATE_AUTO_CLOSE_SHOPORDER = "您的采购单由于长时间未支付，已被自动取消";
	public static final String CONTENTTEMPLATE_AUTO_FINISH_SHOPORDER = "您的采购单由于长时间未确认，已被自动完成";
	
}
