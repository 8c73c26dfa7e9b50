/*
 * Carries one course record between storage and API clients: codes, names, category data,
 * descriptive text, prices, audit fields and status flags, plus two nested lists for second-level
 * categories and combined video materials. MyBatis-Plus reads the id annotation to treat id as the
 * primary key, and Swagger reads the ApiModel annotations to document each field. The class holds
 * no logic. Every getter returns the stored value and every setter overwrites it, with no
 * validation, defaulting or copying, so nulls pass straight through.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.content;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 
 * 〈课程信息〉
 */
@ApiModel(value = "CourseVo对象", description = "课程")
public class CourseVo implements Serializable {
    /**
     * The serial version is fixed, so instances serialized earlier stay readable. Changing it
     * makes those instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * With IdType.AUTO, MyBatis-Plus treats id as a primary key whose value the database generates
     * on insert, not one the application supplies.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @ApiModelProperty(value = "课程编码")
    private String courseCode;
    @ApiModelProperty(value = "课程名称")
    private String courseName;
    /**
     * Only the codes 2 and 3 are documented here. The field is a boxed Integer, so an unset column
     * is null rather than 0.
     */
    @ApiModelProperty(value = "所属栏目 2 运动课程 3 科普课程")
    private Integer belongColumn;
    /**
     * Being boxed, null means the type was never set.
     */
    @ApiModelProperty(value = "内容类型  1 视频 ")
    private Integer contentType;
    /**
     * The three contentClasses fields hold one first-level category as id, display name and sort
     * order. Nothing in this class ties them together, so they agree only if the code that fills
     * them takes all three from the same category.
     */
    @ApiModelProperty(value = "内容分类 一级分类ID")
    private Integer contentClassesId;
    @ApiModelProperty(value = "内容分类 一级分类名称")
    private String contentClassesName;
    @ApiModelProperty(value = "内容分类 一级分类排序")
    private Integer contentClassesSort;
    /**
     * Held separately from courseMateriaList and never derived from its size, so the two can
     * differ unless the caller keeps them in step.
     */
    @ApiModelProperty(value = "课程节数")
    private Integer courseNum;
    /**
     * A single String, even though the value is picked from a dictionary. How several picks are
     * encoded is decided by the code that sets it.
     */
    @ApiModelProperty(value = "适用疾病 选择字典")
    private String applyIllness;
    @ApiModelProperty(value = "适用人群描述(疾病标签描述)")
    private String applyIllnessDesc;
    @ApiModelProperty(value = "课程封面")
    private String courseCover;
    @ApiModelProperty(value = "课程简介")
    private String courseIntro;
    @ApiModelProperty(value = "锻炼目标")
    private String exerciseGoal;
    @ApiModelProperty(value = "禁忌人群")
    private String tabooGroup;
    @ApiModelProperty(value = "适用人群")
    private String applicableGroup;
    /**
     * BigDecimal keeps prices exact; for example, 0.1 plus 0.2 gives exactly 0.3 instead of a
     * binary floating-point approximation.
     */
    @ApiModelProperty(value = "原价")
    private BigDecimal originalPrice;
    /**
     * Unlike originalPrice, the time-limited price is text. Comparing or calculating it against
     * originalPrice first needs a parse to BigDecimal, and a non-numeric string fails that parse.
     */
    @ApiModelProperty(value = "限时价")
    private String limitPrice;
    @ApiModelProperty(value = "创建者ID")
    private Integer creatorId;
    @ApiModelProperty(value = "创建人名称")
    private String creatorName;
    /**
     * java.util.Date is mutable, and this class stores and returns the same instance, so changing
     * a returned Date changes this object too.
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;
    @ApiModelProperty(value = "修改人")
    private String updateName;
    @ApiModelProperty(value = "修改时间")
    private Date updateTime;
    /**
     * A deletion flag, not row removal: a course marked 1 still exists and is told apart from live
     * courses only by this value.
     */
    @ApiModelProperty(value = "0正常1删除")
    private Integer isDel;
    /**
     * Publication is tracked only through this code. No setter here checks that the value is 1 or
     * 2.
     */
    @ApiModelProperty(value = "状态 1 未发布 2 已发布")
    private Integer status;
    /**
     * Serializing this object succeeds only if the list and every element in it are serializable.
     */
    @ApiModelProperty(value = " 二级分类")
    private List<ContentClassesSublistVo> classesSublistVos;
    @ApiModelProperty(value = "组合视频集合")
    private List<CourseMateriaVo> courseMateriaList;

    public Integer getId() {
        return this.id;
    }

    public String getCourseCode() {
        return this.courseCode;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public Integer getBelongColumn() {
        return this.belongColumn;
    }

    public Integer getContentType() {
        return this.contentType;
    }

    public Integer getContentClassesId() {
        return this.contentClassesId;
    }

    public String getContentClassesName() {
        return this.contentClassesName;
    }

    public Integer getContentClassesSort() {
        return this.contentClassesSort;
    }

    public Integer getCourseNum() {
        return this.courseNum;
    }

    public String getApplyIllness() {
        return this.applyIllness;
    }

    public String getApplyIllnessDesc() {
        return this.applyIllnessDesc;
    }

    public String getCourseCover() {
        return this.courseCover;
    }

    public String getCourseIntro() {
        return this.courseIntro;
    }

    public String getExerciseGoal() {
        return this.exerciseGoal;
    }

    public String getTabooGroup() {
        return this.tabooGroup;
    }

    public String getApplicableGroup() {
        return this.applicableGroup;
    }

    public BigDecimal getOriginalPrice() {
        return this.originalPrice;
    }

    public String getLimitPrice() {
        return this.limitPrice;
    }

    public Integer getCreatorId() {
        return this.creatorId;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public String getUpdateName() {
        return this.updateName;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public Integer getIsDel() {
        return this.isDel;
    }

    public Integer getStatus() {
        return this.status;
    }

    /**
     * Returns the held list itself, not a copy, so adding to or removing from the result changes
     * this object.
     */
    public List<ContentClassesSublistVo> getClassesSublistVos() {
        return this.classesSublistVos;
    }

    public List<CourseMateriaVo> getCourseMateriaList() {
        return this.courseMateriaList;
    }

    /**
     * Setters here return void, unlike the chained setters on the journey-record objects, so calls
     * on a course cannot be chained.
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    public void setCourseCode(final String courseCode) {
        this.courseCode = courseCode;
    }

    public void setCourseName(final String courseName) {
        this.courseName = courseName;
    }

    public void setBelongColumn(final Integer belongColumn) {
        this.belongColumn = belongColumn;
    }

    public void setContentType(final Integer contentType) {
        this.contentType = contentType;
    }

    public void setContentClassesId(final Integer contentClassesId) {
        this.contentClassesId = contentClassesId;
    }

    public void setContentClassesName(final String contentClassesName) {
        this.contentClassesName = contentClassesName;
    }

    public void setContentClassesSort(final Integer contentClassesSort) {
        this.contentClassesSort = contentClassesSort;
    }

    public void setCourseNum(final Integer courseNum) {
        this.courseNum = courseNum;
    }

    public void setApplyIllness(final String applyIllness) {
        this.applyIllness = applyIllness;
    }

    public void setApplyIllnessDesc(final String applyIllnessDesc) {
        this.applyIllnessDesc = applyIllnessDesc;
    }

    public void setCourseCover(final String courseCover) {
        this.courseCover = courseCover;
    }

    public void setCourseIntro(final String courseIntro) {
        this.courseIntro = courseIntro;
    }

    public void setExerciseGoal(final String exerciseGoal) {
        this.exerciseGoal = exerciseGoal;
    }

    public void setTabooGroup(final String tabooGroup) {
        this.tabooGroup = tabooGroup;
    }

    public void setApplicableGroup(final String applicableGroup) {
        this.applicableGroup = applicableGroup;
    }

    public void setOriginalPrice(final BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setLimitPrice(final String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public void setCreatorId(final Integer creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateName(final String updateName) {
        this.updateName = updateName;
    }

    public void setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setIsDel(final Integer isDel) {
        this.isDel = isDel;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setClassesSublistVos(final List<ContentClassesSublistVo> classesSublistVos) {
        this.classesSublistVos = classesSublistVos;
    }

    /**
     * Keeps the caller's list as it is, so later changes the caller makes to that list show
     * through this object.
     */
    public void setCourseMateriaList(final List<CourseMateriaVo> courseMateriaList) {
        this.courseMateriaList = courseMateriaList;
    }

}
