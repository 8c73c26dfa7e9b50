/*
 * Holds one prescription's header data as a mutable JavaBean, with Swagger annotations that
 * describe each field for API documentation. It also carries date-range, paging, location and
 * shop-list fields, which its annotations describe as query inputs. Nothing here validates or
 * converts: each setter stores its argument as given and each getter returns the stored value, so
 * any code ranges named in the annotations hold only if callers keep them. equals, hashCode and
 * toString read all 53 instance fields through the getters, so two objects are equal only when
 * every field matches, paging and filter fields included.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.mos;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null
 * and is filled through setters. If shopIdList holds a list, that list object must itself be
 * serializable for an instance to pass through Java serialization.
 */
@ApiModel("处方主信息VO")
public class MosDrugMainVO implements Serializable {
	/**
	 * Java serialization checks this fixed identifier instead of one computed from the class
	 * shape. Adding or removing fields therefore keeps older streams readable, and fields absent
	 * from a stream stay null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Long wrapper, so null stands for an id that is not set. equals treats null as an ordinary
	 * value, so two instances with null ids can still be equal.
	 */
	@ApiModelProperty(value = "id")
	private Long id;

	/**
	 * No status codes are defined in this class; the setter accepts any Integer, null included.
	 */
	@ApiModelProperty(value = "医嘱状态")
	private Integer itemStatus;

	@ApiModelProperty(value = "诊疗平台code")
	private String appCode;

	/**
	 * The organisation code and name are separate strings. Setting one never updates the other,
	 * and equals compares both, so a matching code with a different name makes two objects
	 * unequal.
	 */
	@ApiModelProperty(value = "开单机构编码")
	private String presOrgan;

	@ApiModelProperty("开单机构名称")
	private String presOrganName;

	/**
	 * The doctor ID is held as a String while patientId below is a Long, so callers must convert
	 * differently when they use each for lookups.
	 */
	@ApiModelProperty(value = "开单医生ID")
	private String presDoctorId;

	@ApiModelProperty(value = "开单医生工号")
	private String presDoctorCode;

	@ApiModelProperty(value = "开单医生姓名")
	private String presDoctorName;

	@ApiModelProperty(value = "开单医生手机号码")
	private String presDoctorPhone;

	/**
	 * Department code and name are independent fields like the organisation pair; nothing here
	 * keeps them in step.
	 */
	@ApiModelProperty(value = "开单科室编码")
	private String presDeptCode;

	@ApiModelProperty(value = "开单科室名称")
	private String presDeptName;

	/**
	 * Long wrapper; null means no visit record has been attached.
	 */
	@ApiModelProperty(value = "就诊记录ID")
	private Long admId;

	@ApiModelProperty(value = "患者ID")
	private Long patientId;

	@ApiModelProperty(value = "患者姓名")
	private String patientName;

	/**
	 * Held as a String, so every character is kept exactly, and equality is case-sensitive
	 * String.equals.
	 */
	@ApiModelProperty(value = "患者身份证号")
	private String patientCredNo;

	@ApiModelProperty(value = "患者电话")
	private String patientPhone;

	/**
	 * The card number and its type code in patientNoType are separate fields; nothing here ties a
	 * number to its type.
	 */
	@ApiModelProperty(value = "患者就诊卡号")
	private String patientNo;

	@ApiModelProperty(value = "患者性别")
	private Integer patientGender;

	/**
	 * Stored as given; nothing derives it from patientCredNo, so the two can differ if callers set
	 * both.
	 */
	@ApiModelProperty(value = "患者年龄")
	private Integer patientAge;

	/**
	 * Only codes 1 and 3 are listed; the setter passes any other Integer through unchecked, and
	 * null is the unset state.
	 */
	@ApiModelProperty("退款状态 1 默认 3 退款成功")
	private Integer refundStatus;

	@ApiModelProperty(value = "医嘱备注")
	private String remark;

	/**
	 * The only Date field. getFailureTime hands back this same Date object, so calling setTime on
	 * it changes this instance and its hashCode.
	 */
	@ApiModelProperty(value = "在线门诊失效时间")
	private Date failureTime;

	@ApiModelProperty(value = "开单医生签名")
	private String doctorSign;

	/**
	 * Declared Long although only 0 and 1 are listed. An int argument must be written as a long,
	 * such as 1L, to compile against setSignType, and Long.equals matches only another Long.
	 */
	@ApiModelProperty(value = "签名类型 （0:手动签名 1:CA签名）")
	private Long signType;

	@ApiModelProperty(value = "补充药品")
	private String complementDrug;

	/**
	 * Code 4 is a single value for the combination of codes 1 and 2, not a bit set: 1 | 2 in
	 * bitwise terms is 3, which here means a different type.
	 */
	@ApiModelProperty(value = "处方类型 1-西药 2-中成药 3-中药 4-西药|中成药")
	private Integer presType;

	/**
	 * The annotation marks this, useMethod and decoction as required for presType 3. No code here
	 * checks that, so all three may be null whatever presType holds.
	 */
	@ApiModelProperty(value = "饮片剂量【中药必填】")
	private Integer drugAmount;

	@ApiModelProperty(value = "用药方法【中药必填】")
	private Integer useMethod;
	/**
	 * Unlike useMethod, which is an Integer code, the decoction method is free text.
	 */
	@ApiModelProperty(value = "煎煮法【中药必填】")
	private String decoction;

	/**
	 * Held as given; this class does not compute it from any list of drugs.
	 */
	@ApiModelProperty(value = "药品种类数")
	private Integer drugSpeciesNum;

	/**
	 * The revisit department code and name are separate strings, like the other code and name
	 * pairs.
	 */
	@ApiModelProperty(value = "复诊科室Code")
	private String servCode;

	@ApiModelProperty(value = "复诊科室名称")
	private String servCodeName;

	/**
	 * The two department levels are independent strings; neither is derived from the other.
	 */
	@ApiModelProperty(value = "一级科室")
	private String stdFirstDeptName;

	@ApiModelProperty(value = "二级科室")
	private String stdSecondDeptName;

	@ApiModelProperty(value = "标品标识")
	private Integer drugFlag;

	@ApiModelProperty(value = "医院名称的首字母")
	private String hospitalNameFirstLetter;

	@ApiModelProperty(value = "取药码")
	private String fetchMedicalCode;

	/**
	 * A type code paired with patientNo; null means no type is set.
	 */
	@ApiModelProperty(value = "患者his就诊卡类型   1 自费 2 医保（中日2  航天3）")
	private Integer patientNoType;

	/**
	 * A single store id held as a String, while shopIdList holds Long ids, so comparing the two
	 * needs a conversion.
	 */
	@ApiModelProperty(value = "")
	private String storeId;

	@ApiModelProperty(value = "订单类型 1 自取订单2 快递订单")
	private Integer orderType;

	/**
	 * Here 0 is a real code, online payment, so null rather than 0 marks an unset payment type.
	 */
	@ApiModelProperty(value = "支付类型（0-在线支付 1-货到付款）")
	private Integer paymentType;

	/**
	 * Kept as text, not a Date. Its format is whatever the producer wrote, and the same moment
	 * written in two formats makes two objects unequal.
	 */
	@ApiModelProperty(value = "开药时间")
	private String obtainTime;

	@ApiModelProperty(value = "门诊号(病历号)")
	private String medicalRecordNo;

	@ApiModelProperty(value = "诊断说明")
	private String diagnostic;

	/**
	 * Both links are stored as plain text; nothing checks that they are well-formed URLs.
	 */
	@ApiModelProperty(value = "处方笺url")
	private String ossUrl;

	@ApiModelProperty(value = "处方笺htmlurl")
	private String htmlUrl;

	/**
	 * String bounds that this class neither parses nor orders; startDate is not checked to come
	 * before endDate.
	 */
	@ApiModelProperty(value = "开单开始日期")
	private String startDate;

	@ApiModelProperty(value = "开单结束日期")
	private String endDate;

	/**
	 * No default or minimum is applied here, so an unset page size or index stays null.
	 */
	private Integer pageSize;

	private Integer pageIndex;

	@ApiModelProperty(value = "处方编码")
	private String preNo;
	
	/**
	 * Only codes 1 and 2 are listed; any other Integer is stored unchecked.
	 */
	@ApiModelProperty("查询位置 1医生端/2客户端")
	private Integer location;
	
	/**
	 * The list reference is kept and returned as given, with no copy. Later changes the caller
	 * makes to the same list show up here and change hashCode.
	 */
	@ApiModelProperty("门店id集合")
	private List<Long> shopIdList;

	/**
	 * equals, hashCode and toString call the getters instead of reading fields directly, so a
	 * subclass that overrides a getter changes all three.
	 */
	public Long getId() {
		return this.id;
	}

	public Integer getItemStatus() {
		return this.itemStatus;
	}

	public String getAppCode() {
		return this.appCode;
	}

	public String getPresOrgan() {
		return this.presOrgan;
	}

	public String getPresOrganName() {
		return this.presOrganName;
	}

	public String getPresDoctorId() {
		return this.presDoctorId;
	}

	public String getPresDoctorCode() {
		return this.presDoctorCode;
	}

	public String getPresDoctorName() {
		return this.presDoctorName;
	}

	public String getPresDoctorPhone() {
		return this.presDoctorPhone;
	}

	public String getPresDeptCode() {
		return this.presDeptCode;
	}

	public String getPresDeptName() {
		return this.presDeptName;
	}

	public Long getAdmId() {
		return this.admId;
	}

	public Long getPatientId() {
		return this.patientId;
	}

	public String getPatientName() {
		return this.patientName;
	}

	public String getPatientCredNo() {
		return this.patientCredNo;
	}

	public String getPatientPhone() {
		return this.patientPhone;
	}

	public String getPatientNo() {
		return this.patientNo;
	}

	public Integer getPatientGender() {
		return this.patientGender;
	}

	public Integer getPatientAge() {
		return this.patientAge;
	}

	public Integer getRefundStatus() {
		return this.refundStatus;
	}

	public String getRemark() {
		return this.remark;
	}

	public Date getFailureTime() {
		return this.failureTime;
	}

	public String getDoctorSign() {
		return this.doctorSign;
	}

	public Long getSignType() {
		return this.signType;
	}

	public String getComplementDrug() {
		return this.complementDrug;
	}

	public Integer getPresType() {
		return this.presType;
	}

	public Integer getDrugAmount() {
		return this.drugAmount;
	}

	public Integer getUseMethod() {
		return this.useMethod;
	}

	public String getDecoction() {
		return this.decoction;
	}

	public Integer getDrugSpeciesNum() {
		return this.drugSpeciesNum;
	}

	public String getServCode() {
		return this.servCode;
	}

	public String getServCodeName() {
		return this.servCodeName;
	}

	public String getStdFirstDeptName() {
		return this.stdFirstDeptName;
	}

	public String getStdSecondDeptName() {
		return this.stdSecondDeptName;
	}

	public Integer getDrugFlag() {
		return this.drugFlag;
	}

	public String getHospitalNameFirstLetter() {
		return this.hospitalNameFirstLetter;
	}

	public String getFetchMedicalCode() {
		return this.fetchMedicalCode;
	}

	public Integer getPatientNoType() {
		return this.patientNoType;
	}

	public String getStoreId() {
		return this.storeId;
	}

	public Integer getOrderType() {
		return this.orderType;
	}

	public Integer getPaymentType() {
		return this.paymentType;
	}

	public String getObtainTime() {
		return this.obtainTime;
	}

	public String getMedicalRecordNo() {
		return this.medicalRecordNo;
	}

	public String getDiagnostic() {
		return this.diagnostic;
	}

	public String getOssUrl() {
		return this.ossUrl;
	}

	public String getHtmlUrl() {
		return this.htmlUrl;
	}

	public String getStartDate() {
		return this.startDate;
	}

	public String getEndDate() {
		return this.endDate;
	}

	public Integer getPageSize() {
		return this.pageSize;
	}

	public Integer getPageIndex() {
		return this.pageIndex;
	}

	public String getPreNo() {
		return this.preNo;
	}
	
	public Integer getLocation() {
		return this.location;
	}
	
	/**
	 * Returns the live list, or null if none was set, so callers iterating over it must check for
	 * null first.
	 */
	public List<Long> getShopIdList(){
		return this.shopIdList;
	}

	/**
	 * Each setter assigns its argument unchanged, with no null, trim or range check. Calling a
	 * setter again replaces the earlier value.
	 */
	public void setId(final Long id) {
		this.id = id;
	}

	public void setItemStatus(final Integer itemStatus) {
		this.itemStatus = itemStatus;
	}

	public void setAppCode(final String appCode) {
		this.appCode = appCode;
	}

	public void setPresOrgan(final String presOrgan) {
		this.presOrgan = presOrgan;
	}

	public void setPresOrganName(final String presOrganName) {
		this.presOrganName = presOrganName;
	}

	public void setPresDoctorId(final String presDoctorId) {
		this.presDoctorId = presDoctorId;
	}

	public void setPresDoctorCode(final String presDoctorCode) {
		this.presDoctorCode = presDoctorCode;
	}

	public void setPresDoctorName(final String presDoctorName) {
		this.presDoctorName = presDoctorName;
	}

	public void setPresDoctorPhone(final String presDoctorPhone) {
		this.presDoctorPhone = presDoctorPhone;
	}

	public void setPresDeptCode(final String presDeptCode) {
		this.presDeptCode = presDeptCode;
	}

	public void setPresDeptName(final String presDeptName) {
		this.presDeptName = presDeptName;
	}

	public void setAdmId(final Long admId) {
		this.admId = admId;
	}

	public void setPatientId(final Long patientId) {
		this.patientId = patientId;
	}

	public void setPatientName(final String patientName) {
		this.patientName = patientName;
	}

	public void setPatientCredNo(final String patientCredNo) {
		this.patientCredNo = patientCredNo;
	}

	public void setPatientPhone(final String patientPhone) {
		this.patientPhone = patientPhone;
	}

	public void setPatientNo(final String patientNo) {
		this.patientNo = patientNo;
	}

	public void setPatientGender(final Integer patientGender) {
		this.patientGender = patientGender;
	}

	public void setPatientAge(final Integer patientAge) {
		this.patientAge = patientAge;
	}

	public void setRefundStatus(final Integer refundStatus) {
		this.refundStatus = refundStatus;
	}

	public void setRemark(final String remark) {
		this.remark = remark;
	}

	public void setFailureTime(final Date failureTime) {
		this.failureTime = failureTime;
	}

	public void setDoctorSign(final String doctorSign) {
		this.doctorSign = doctorSign;
	}

	public void setSignType(final Long signType) {
		this.signType = signType;
	}

	public void setComplementDrug(final String complementDrug) {
		this.complementDrug = complementDrug;
	}

	public void setPresType(final Integer presType) {
		this.presType = presType;
	}

	public void setDrugAmount(final Integer drugAmount) {
		this.drugAmount = drugAmount;
	}

	public void setUseMethod(final Integer useMethod) {
		this.useMethod = useMethod;
	}

	public void setDecoction(final String decoction) {
		this.decoction = decoction;
	}

	public void setDrugSpeciesNum(final Integer drugSpeciesNum) {
		this.drugSpeciesNum = drugSpeciesNum;
	}

	public void setServCode(final String servCode) {
		this.servCode = servCode;
	}

	public void setServCodeName(final String servCodeName) {
		this.servCodeName = servCodeName;
	}

	public void setStdFirstDeptName(final String stdFirstDeptName) {
		this.stdFirstDeptName = stdFirstDeptName;
	}

	public void setStdSecondDeptName(final String stdSecondDeptName) {
		this.stdSecondDeptName = stdSecondDeptName;
	}

	public void setDrugFlag(final Integer drugFlag) {
		this.drugFlag = drugFlag;
	}

	public void setHospitalNameFirstLetter(final String hospitalNameFirstLetter) {
		this.hospitalNameFirstLetter = hospitalNameFirstLetter;
	}

	public void setFetchMedicalCode(final String fetchMedicalCode) {
		this.fetchMedicalCode = fetchMedicalCode;
	}

	public void setPatientNoType(final Integer patientNoType) {
		this.patientNoType = patientNoType;
	}

	public void setStoreId(final String storeId) {
		this.storeId = storeId;
	}

	public void setOrderType(final Integer orderType) {
		this.orderType = orderType;
	}

	public void setPaymentType(final Integer paymentType) {
		this.paymentType = paymentType;
	}

	public void setObtainTime(final String obtainTime) {
		this.obtainTime = obtainTime;
	}

	public void setMedicalRecordNo(final String medicalRecordNo) {
		this.medicalRecordNo = medicalRecordNo;
	}

	public void setDiagnostic(final String diagnostic) {
		this.diagnostic = diagnostic;
	}

	public void setOssUrl(final String ossUrl) {
		this.ossUrl = ossUrl;
	}

	public void setHtmlUrl(final String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public void setStartDate(final String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(final String endDate) {
		this.endDate = endDate;
	}

	public void setPageSize(final Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageIndex(final Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPreNo(final String preNo) {
		this.preNo = preNo;
	}

	public void setLocation(final Integer location) {
		this.location = location;
	}
	
	/**
	 * Keeps the caller's list object itself, so an unmodifiable list passed in stays unmodifiable
	 * here.
	 */
	public void setShopIdList(final List<Long> shopIdList) {
		this.shopIdList = shopIdList;
	}

	/**
	 * Compares field by field and returns false at the first mismatch. Numeric wrapper fields come
	 * first, then the String, Date and List fields; the order changes only which field stops the
	 * comparison, not the result.
	 */
	@Override
	public boolean equals(final Object o) {
		// Identity shortcut: an object equals itself, even when every field is null.
		if (o == this) return true;
		// instanceof is false for null, so this rejects null as well as unrelated types; an
		// instance of a subclass passes this test.
		if (!(o instanceof MosDrugMainVO)) return false;
		final MosDrugMainVO other = (MosDrugMainVO) o;
		// Asks the other object whether it accepts this one. If that object's class overrides
		// canEqual to require its own type, this returns false, which keeps equality symmetric in
		// both directions.
		if (!other.canEqual(this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		// The same null-safe test repeats for each field. Two nulls match, a null and a non-null
		// differ, and otherwise the value's own equals decides, so Long 5 in one object matches
		// Long 5 in another.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$itemStatus = this.getItemStatus();
		final Object other$itemStatus = other.getItemStatus();
		if (this$itemStatus == null ? other$itemStatus != null : !this$itemStatus.equals(other$itemStatus)) return false;
		final Object this$admId = this.getAdmId();
		final Object other$admId = other.getAdmId();
		if (this$admId == null ? other$admId != null : !this$admId.equals(other$admId)) return false;
		final Object this$patientId = this.getPatientId();
		final Object other$patientId = other.getPatientId();
		if (this$patientId == null ? other$patientId != null : !this$patientId.equals(other$patientId)) return false;
		final Object this$patientGender = this.getPatientGender();
		final Object other$patientGender = other.getPatientGender();
		if (this$patientGender == null ? other$patientGender != null : !this$patientGender.equals(other$patientGender)) return false;
		final Object this$patientAge = this.getPatientAge();
		final Object other$patientAge = other.getPatientAge();
		if (this$patientAge == null ? other$patientAge != null : !this$patientAge.equals(other$patientAge)) return false;
		final Object this$refundStatus = this.getRefundStatus();
		final Object other$refundStatus = other.getRefundStatus();
		if (this$refundStatus == null ? other$refundStatus != null : !this$refundStatus.equals(other$refundStatus)) return false;
		final Object this$signType = this.getSignType();
		final Object other$signType = other.getSignType();
		// Long.equals accepts only another Long, so both sides must hold the same number in the
		// same wrapper type.
		if (this$signType == null ? other$signType != null : !this$signType.equals(other$signType)) return false;
		final Object this$presType = this.getPresType();
		final Object other$presType = other.getPresType();
		if (this$presType == null ? other$presType != null : !this$presType.equals(other$presType)) return false;
		final Object this$drugAmount = this.getDrugAmount();
		final Object other$drugAmount = other.getDrugAmount();
		if (this$drugAmount == null ? other$drugAmount != null : !this$drugAmount.equals(other$drugAmount)) return false;
		final Object this$useMethod = this.getUseMethod();
		final Object other$useMethod = other.getUseMethod();
		if (this$useMethod == null ? other$useMethod != null : !this$useMethod.equals(other$useMethod)) return false;
		final Object this$drugSpeciesNum = this.getDrugSpeciesNum();
		final Object other$drugSpeciesNum = other.getDrugSpeciesNum();
		if (this$drugSpeciesNum == null ? other$drugSpeciesNum != null : !this$drugSpeciesNum.equals(other$drugSpeciesNum)) return false;
		final Object this$drugFlag = this.getDrugFlag();
		final Object other$drugFlag = other.getDrugFlag();
		if (this$drugFlag == null ? other$drugFlag != null : !this$drugFlag.equals(other$drugFlag)) return false;
		final Object this$patientNoType = this.getPatientNoType();
		final Object other$patientNoType = other.getPatientNoType();
		if (this$patientNoType == null ? other$patientNoType != null : !this$patientNoType.equals(other$patientNoType)) return false;
		final Object this$orderType = this.getOrderType();
		final Object other$orderType = other.getOrderType();
		if (this$orderType == null ? other$orderType != null : !this$orderType.equals(other$orderType)) return false;
		final Object this$paymentType = this.getPaymentType();
		final Object other$paymentType = other.getPaymentType();
		if (this$paymentType == null ? other$paymentType != null : !this$paymentType.equals(other$paymentType)) return false;
		// Paging fields count toward equality like the record fields. Two otherwise identical
		// objects with pageIndex 1 and pageIndex 2 are unequal.
		final Object this$pageSize = this.getPageSize();
		final Object other$pageSize = other.getPageSize();
		if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
		final Object this$pageIndex = this.getPageIndex();
		final Object other$pageIndex = other.getPageIndex();
		if (this$pageIndex == null ? other$pageIndex != null : !this$pageIndex.equals(other$pageIndex)) return false;
		final Object this$location = this.getLocation();
		final Object other$location = other.getLocation();
		if (this$location == null ? other$location != null : !this$location.equals(other$location)) return false;
		final Object this$appCode = this.getAppCode();
		final Object other$appCode = other.getAppCode();
		if (this$appCode == null ? other$appCode != null : !this$appCode.equals(other$appCode)) return false;
		final Object this$presOrgan = this.getPresOrgan();
		final Object other$presOrgan = other.getPresOrgan();
		if (this$presOrgan == null ? other$presOrgan != null : !this$presOrgan.equals(other$presOrgan)) return false;
		final Object this$presOrganName = this.getPresOrganName();
		final Object other$presOrganName = other.getPresOrganName();
		if (this$presOrganName == null ? other$presOrganName != null : !this$presOrganName.equals(other$presOrganName)) return false;
		final Object this$presDoctorId = this.getPresDoctorId();
		final Object other$presDoctorId = other.getPresDoctorId();
		if (this$presDoctorId == null ? other$presDoctorId != null : !this$presDoctorId.equals(other$presDoctorId)) return false;
		final Object this$presDoctorCode = this.getPresDoctorCode();
		final Object other$presDoctorCode = other.getPresDoctorCode();
		if (this$presDoctorCode == null ? other$presDoctorCode != null : !this$presDoctorCode.equals(other$presDoctorCode)) return false;
		final Object this$presDoctorName = this.getPresDoctorName();
		final Object other$presDoctorName = other.getPresDoctorName();
		if (this$presDoctorName == null ? other$presDoctorName != null : !this$presDoctorName.equals(other$presDoctorName)) return false;
		final Object this$presDoctorPhone = this.getPresDoctorPhone();
		final Object other$presDoctorPhone = other.getPresDoctorPhone();
		if (this$presDoctorPhone == null ? other$presDoctorPhone != null : !this$presDoctorPhone.equals(other$presDoctorPhone)) return false;
		final Object this$presDeptCode = this.getPresDeptCode();
		final Object other$presDeptCode = other.getPresDeptCode();
		if (this$presDeptCode == null ? other$presDeptCode != null : !this$presDeptCode.equals(other$presDeptCode)) return false;
		final Object this$presDeptName = this.getPresDeptName();
		final Object other$presDeptName = other.getPresDeptName();
		if (this$presDeptName == null ? other$presDeptName != null : !this$presDeptName.equals(other$presDeptName)) return false;
		final Object this$patientName = this.getPatientName();
		final Object other$patientName = other.getPatientName();
		if (this$patientName == null ? other$patientName != null : !this$patientName.equals(other$patientName)) return false;
		final Object this$patientCredNo = this.getPatientCredNo();
		final Object other$patientCredNo = other.getPatientCredNo();
		if (this$patientCredNo == null ? other$patientCredNo != null : !this$patientCredNo.equals(other$patientCredNo)) return false;
		final Object this$patientPhone = this.getPatientPhone();
		final Object other$patientPhone = other.getPatientPhone();
		if (this$patientPhone == null ? other$patientPhone != null : !this$patientPhone.equals(other$patientPhone)) return false;
		final Object this$patientNo = this.getPatientNo();
		final Object other$patientNo = other.getPatientNo();
		if (this$patientNo == null ? other$patientNo != null : !this$patientNo.equals(other$patientNo)) return false;
		final Object this$remark = this.getRemark();
		final Object other$remark = other.getRemark();
		if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
		final Object this$failureTime = this.getFailureTime();
		final Object other$failureTime = other.getFailureTime();
		// Date.equals compares the millisecond values from getTime, so two distinct Date objects
		// for the same instant match.
		if (this$failureTime == null ? other$failureTime != null : !this$failureTime.equals(other$failureTime)) return false;
		final Object this$doctorSign = this.getDoctorSign();
		final Object other$doctorSign = other.getDoctorSign();
		if (this$doctorSign == null ? other$doctorSign != null : !this$doctorSign.equals(other$doctorSign)) return false;
		final Object this$complementDrug = this.getComplementDrug();
		final Object other$complementDrug = other.getComplementDrug();
		if (this$complementDrug == null ? other$complementDrug != null : !this$complementDrug.equals(other$complementDrug)) return false;
		final Object this$decoction = this.getDecoction();
		final Object other$decoction = other.getDecoction();
		if (this$decoction == null ? other$decoction != null : !this$decoction.equals(other$decoction)) return false;
		final Object this$servCode = this.getServCode();
		final Object other$servCode = other.getServCode();
		if (this$servCode == null ? other$servCode != null : !this$servCode.equals(other$servCode)) return false;
		final Object this$servCodeName = this.getServCodeName();
		final Object other$servCodeName = other.getServCodeName();
		if (this$servCodeName == null ? other$servCodeName != null : !this$servCodeName.equals(other$servCodeName)) return false;
		final Object this$stdFirstDeptName = this.getStdFirstDeptName();
		final Object other$stdFirstDeptName = other.getStdFirstDeptName();
		if (this$stdFirstDeptName == null ? other$stdFirstDeptName != null : !this$stdFirstDeptName.equals(other$stdFirstDeptName)) return false;
		final Object this$stdSecondDeptName = this.getStdSecondDeptName();
		final Object other$stdSecondDeptName = other.getStdSecondDeptName();
		if (this$stdSecondDeptName == null ? other$stdSecondDeptName != null : !this$stdSecondDeptName.equals(other$stdSecondDeptName)) return false;
		final Object this$hospitalNameFirstLetter = this.getHospitalNameFirstLetter();
		final Object other$hospitalNameFirstLetter = other.getHospitalNameFirstLetter();
		if (this$hospitalNameFirstLetter == null ? other$hospitalNameFirstLetter != null : !this$hospitalNameFirstLetter.equals(other$hospitalNameFirstLetter)) return false;
		final Object this$fetchMedicalCode = this.getFetchMedicalCode();
		final Object other$fetchMedicalCode = other.getFetchMedicalCode();
		if (this$fetchMedicalCode == null ? other$fetchMedicalCode != null : !this$fetchMedicalCode.equals(other$fetchMedicalCode)) return false;
		final Object this$storeId = this.getStoreId();
		final Object other$storeId = other.getStoreId();
		if (this$storeId == null ? other$storeId != null : !this$storeId.equals(other$storeId)) return false;
		final Object this$obtainTime = this.getObtainTime();
		final Object other$obtainTime = other.getObtainTime();
		if (this$obtainTime == null ? other$obtainTime != null : !this$obtainTime.equals(other$obtainTime)) return false;
		final Object this$medicalRecordNo = this.getMedicalRecordNo();
		final Object other$medicalRecordNo = other.getMedicalRecordNo();
		if (this$medicalRecordNo == null ? other$medicalRecordNo != null : !this$medicalRecordNo.equals(other$medicalRecordNo)) return false;
		final Object this$diagnostic = this.getDiagnostic();
		final Object other$diagnostic = other.getDiagnostic();
		if (this$diagnostic == null ? other$diagnostic != null : !this$diagnostic.equals(other$diagnostic)) return false;
		final Object this$ossUrl = this.getOssUrl();
		final Object other$ossUrl = other.getOssUrl();
		if (this$ossUrl == null ? other$ossUrl != null : !this$ossUrl.equals(other$ossUrl)) return false;
		final Object this$htmlUrl = this.getHtmlUrl();
		final Object other$htmlUrl = other.getHtmlUrl();
		if (this$htmlUrl == null ? other$htmlUrl != null : !this$htmlUrl.equals(other$htmlUrl)) return false;
		final Object this$startDate = this.getStartDate();
		final Object other$startDate = other.getStartDate();
		if (this$startDate == null ? other$startDate != null : !this$startDate.equals(other$startDate)) return false;
		final Object this$endDate = this.getEndDate();
		final Object other$endDate = other.getEndDate();
		if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) return false;
		final Object this$preNo = this.getPreNo();
		final Object other$preNo = other.getPreNo();
		if (this$preNo == null ? other$preNo != null : !this$preNo.equals(other$preNo)) return false;
		final Object this$shopIdList = this.getShopIdList();
		final Object other$shopIdList = other.getShopIdList();
		// List.equals requires the same elements in the same order, so a list holding 1 then 2
		// differs from one holding 2 then 1.
		if (this$shopIdList == null ? other$shopIdList != null: !this$shopIdList.equals(other$shopIdList)) return false;
		// Reached only when all 53 fields have matched.
		return true;
	}

	/**
	 * Hook that equals calls on the other object. It accepts any instance of this class or of a
	 * subclass, and returns false for null.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof MosDrugMainVO;
	}

	/**
	 * Folds every field's hash in the same order that equals compares the fields, so equal objects
	 * always produce the same hash. Because any setter can change a field, an instance should not
	 * be modified while it is a key in a hash-based collection.
	 */
	@Override
	public int hashCode() {
		// Each step computes result * 59 + h, where h is the field's hash, or 43 when the field is
		// null. Int arithmetic wraps on overflow, which only scrambles the bits further.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		// Worked start: with id null this gives 1 * 59 + 43 = 102, and with id = 5L, whose Long
		// hash is 5, it gives 1 * 59 + 5 = 64.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $itemStatus = this.getItemStatus();
		// Continuing the null case, a null itemStatus gives 102 * 59 + 43 = 6061.
		result = result * PRIME + ($itemStatus == null ? 43 : $itemStatus.hashCode());
		final Object $admId = this.getAdmId();
		result = result * PRIME + ($admId == null ? 43 : $admId.hashCode());
		final Object $patientId = this.getPatientId();
		result = result * PRIME + ($patientId == null ? 43 : $patientId.hashCode());
		final Object $patientGender = this.getPatientGender();
		result = result * PRIME + ($patientGender == null ? 43 : $patientGender.hashCode());
		final Object $patientAge = this.getPatientAge();
		result = result * PRIME + ($patientAge == null ? 43 : $patientAge.hashCode());
		final Object $refundStatus = this.getRefundStatus();
		result = result * PRIME + ($refundStatus == null ? 43 : $refundStatus.hashCode());
		final Object $signType = this.getSignType();
		// For values that fit in 32 bits, Long.hashCode equals the value itself, so signType 1L
		// adds 1 at this step.
		result = result * PRIME + ($signType == null ? 43 : $signType.hashCode());
		final Object $presType = this.getPresType();
		result = result * PRIME + ($presType == null ? 43 : $presType.hashCode());
		final Object $drugAmount = this.getDrugAmount();
		result = result * PRIME + ($drugAmount == null ? 43 : $drugAmount.hashCode());
		final Object $useMethod = this.getUseMethod();
		result = result * PRIME + ($useMethod == null ? 43 : $useMethod.hashCode());
		final Object $drugSpeciesNum = this.getDrugSpeciesNum();
		result = result * PRIME + ($drugSpeciesNum == null ? 43 : $drugSpeciesNum.hashCode());
		final Object $drugFlag = this.getDrugFlag();
		result = result * PRIME + ($drugFlag == null ? 43 : $drugFlag.hashCode());
		final Object $patientNoType = this.getPatientNoType();
		result = result * PRIME + ($patientNoType == null ? 43 : $patientNoType.hashCode());
		final Object $orderType = this.getOrderType();
		result = result * PRIME + ($orderType == null ? 43 : $orderType.hashCode());
		final Object $paymentType = this.getPaymentType();
		result = result * PRIME + ($paymentType == null ? 43 : $paymentType.hashCode());
		final Object $pageSize = this.getPageSize();
		result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
		final Object $pageIndex = this.getPageIndex();
		result = result * PRIME + ($pageIndex == null ? 43 : $pageIndex.hashCode());
		final Object $location = this.getLocation();
		result = result * PRIME + ( $location == null ? 43 : $location.hashCode());
		final Object $appCode = this.getAppCode();
		result = result * PRIME + ($appCode == null ? 43 : $appCode.hashCode());
		final Object $presOrgan = this.getPresOrgan();
		result = result * PRIME + ($presOrgan == null ? 43 : $presOrgan.hashCode());
		final Object $presOrganName = this.getPresOrganName();
		result = result * PRIME + ($presOrganName == null ? 43 : $presOrganName.hashCode());
		final Object $presDoctorId = this.getPresDoctorId();
		result = result * PRIME + ($presDoctorId == null ? 43 : $presDoctorId.hashCode());
		final Object $presDoctorCode = this.getPresDoctorCode();
		result = result * PRIME + ($presDoctorCode == null ? 43 : $presDoctorCode.hashCode());
		final Object $presDoctorName = this.getPresDoctorName();
		result = result * PRIME + ($presDoctorName == null ? 43 : $presDoctorName.hashCode());
		final Object $presDoctorPhone = this.getPresDoctorPhone();
		result = result * PRIME + ($presDoctorPhone == null ? 43 : $presDoctorPhone.hashCode());
		final Object $presDeptCode = this.getPresDeptCode();
		result = result * PRIME + ($presDeptCode == null ? 43 : $presDeptCode.hashCode());
		final Object $presDeptName = this.getPresDeptName();
		result = result * PRIME + ($presDeptName == null ? 43 : $presDeptName.hashCode());
		final Object $patientName = this.getPatientName();
		result = result * PRIME + ($patientName == null ? 43 : $patientName.hashCode());
		final Object $patientCredNo = this.getPatientCredNo();
		result = result * PRIME + ($patientCredNo == null ? 43 : $patientCredNo.hashCode());
		final Object $patientPhone = this.getPatientPhone();
		result = result * PRIME + ($patientPhone == null ? 43 : $patientPhone.hashCode());
		final Object $patientNo = this.getPatientNo();
		result = result * PRIME + ($patientNo == null ? 43 : $patientNo.hashCode());
		final Object $remark = this.getRemark();
		result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
		final Object $failureTime = this.getFailureTime();
		// Date's hash comes from its millisecond value, so calling setTime on the Date returned by
		// the getter changes this object's hash.
		result = result * PRIME + ($failureTime == null ? 43 : $failureTime.hashCode());
		final Object $doctorSign = this.getDoctorSign();
		result = result * PRIME + ($doctorSign == null ? 43 : $doctorSign.hashCode());
		final Object $complementDrug = this.getComplementDrug();
		result = result * PRIME + ($complementDrug == null ? 43 : $complementDrug.hashCode());
		final Object $decoction = this.getDecoction();
		result = result * PRIME + ($decoction == null ? 43 : $decoction.hashCode());
		final Object $servCode = this.getServCode();
		result = result * PRIME + ($servCode == null ? 43 : $servCode.hashCode());
		final Object $servCodeName = this.getServCodeName();
		result = result * PRIME + ($servCodeName == null ? 43 : $servCodeName.hashCode());
		final Object $stdFirstDeptName = this.getStdFirstDeptName();
		result = result * PRIME + ($stdFirstDeptName == null ? 43 : $stdFirstDeptName.hashCode());
		final Object $stdSecondDeptName = this.getStdSecondDeptName();
		result = result * PRIME + ($stdSecondDeptName == null ? 43 : $stdSecondDeptName.hashCode());
		final Object $hospitalNameFirstLetter = this.getHospitalNameFirstLetter();
		result = result * PRIME + ($hospitalNameFirstLetter == null ? 43 : $hospitalNameFirstLetter.hashCode());
		final Object $fetchMedicalCode = this.getFetchMedicalCode();
		result = result * PRIME + ($fetchMedicalCode == null ? 43 : $fetchMedicalCode.hashCode());
		final Object $storeId = this.getStoreId();
		result = result * PRIME + ($storeId == null ? 43 : $storeId.hashCode());
		final Object $obtainTime = this.getObtainTime();
		result = result * PRIME + ($obtainTime == null ? 43 : $obtainTime.hashCode());
		final Object $medicalRecordNo = this.getMedicalRecordNo();
		result = result * PRIME + ($medicalRecordNo == null ? 43 : $medicalRecordNo.hashCode());
		final Object $diagnostic = this.getDiagnostic();
		result = result * PRIME + ($diagnostic == null ? 43 : $diagnostic.hashCode());
		final Object $ossUrl = this.getOssUrl();
		result = result * PRIME + ($ossUrl == null ? 43 : $ossUrl.hashCode());
		final Object $htmlUrl = this.getHtmlUrl();
		result = result * PRIME + ($htmlUrl == null ? 43 : $htmlUrl.hashCode());
		final Object $startDate = this.getStartDate();
		result = result * PRIME + ($startDate == null ? 43 : $startDate.hashCode());
		final Object $endDate = this.getEndDate();
		result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
		final Object $preNo = this.getPreNo();
		result = result * PRIME + ($preNo == null ? 43 : $preNo.hashCode());
		final Object $shopIdList = this.getShopIdList();
		// List.hashCode depends on both the values and the order of the elements, so reordering
		// the shop ids changes the result.
		result = result * PRIME + ($shopIdList == null ? 43 : $shopIdList.hashCode());
		return result;
	}

	/**
	 * Builds MosDrugMainVO(field=value, ...) for all 53 fields in declaration order. String
	 * concatenation turns a null field into the text null.
	 */
	@Override
	public String toString() {
		// The Date prints through Date.toString and the list through its own toString, so an
		// ArrayList of 1 and 2 prints as [1, 2].
		return "MosDrugMainVO(id=" + this.getId() + ", itemStatus=" + this.getItemStatus() + ", appCode=" + this.getAppCode() + ", presOrgan=" + this.getPresOrgan() + ", presOrganName=" + this.getPresOrganName() + ", presDoctorId=" + this.getPresDoctorId() + ", presDoctorCode=" + this.getPresDoctorCode() + ", presDoctorName=" + this.getPresDoctorName() + ", presDoctorPhone=" + this.getPresDoctorPhone() + ", presDeptCode=" + this.getPresDeptCode() + ", presDeptName=" + this.getPresDeptName() + ", admId=" + this.getAdmId() + ", patientId=" + this.getPatientId() + ", patientName=" + this.getPatientName() + ", patientCredNo=" + this.getPatientCredNo() + ", patientPhone=" + this.getPatientPhone() + ", patientNo=" + this.getPatientNo() + ", patientGender=" + this.getPatientGender() + ", patientAge=" + this.getPatientAge() + ", refundStatus=" + this.getRefundStatus() + ", remark=" + this.getRemark() + ", failureTime=" + this.getFailureTime() + ", doctorSign=" + this.getDoctorSign() + ", signType=" + this.getSignType() + ", complementDrug=" + this.getComplementDrug() + ", presType=" + this.getPresType() + ", drugAmount=" + this.getDrugAmount() + ", useMethod=" + this.getUseMethod() + ", decoction=" + this.getDecoction() + ", drugSpeciesNum=" + this.getDrugSpeciesNum() + ", servCode=" + this.getServCode() + ", servCodeName=" + this.getServCodeName() + ", stdFirstDeptName=" + this.getStdFirstDeptName() + ", stdSecondDeptName=" + this.getStdSecondDeptName() + ", drugFlag=" + this.getDrugFlag() + ", hospitalNameFirstLetter=" + this.getHospitalNameFirstLetter() + ", fetchMedicalCode=" + this.getFetchMedicalCode() + ", patientNoType=" + this.getPatientNoType() + ", storeId=" + this.getStoreId() + ", orderType=" + this.getOrderType() + ", paymentType=" + this.getPaymentType() + ", obtainTime=" + this.getObtainTime() + ", medicalRecordNo=" + this.getMedicalRecordNo() + ", diagnostic=" + this.getDiagnostic() + ", ossUrl=" + this.getOssUrl() + ", htmlUrl=" + this.getHtmlUrl() + ", startDate=" + this.getStartDate() + ", endDate=" + this.getEndDate() + ", pageSize=" + this.getPageSize() + ", pageIndex=" + this.getPageIndex() + ", preNo=" + this.getPreNo() + ", location=" + this.getLocation() + ", shopIdList=" + this.getShopIdList() + ")";
	}
}
