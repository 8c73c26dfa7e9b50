/*
 * Maps one row of the doctor_team table: a team that ties together a doctor, a dietician, an
 * operations manager, a pharmacist and a shop, each stored as both an id and a name. Unlike the
 * other entities here it does not extend BaseEntity, so its status, delete flag, creator and
 * update audit fields are declared directly. Setters return void, because no chained accessors are
 * generated.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.doctorteam;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * Only getters and setters are generated, so equals and hashCode stay identity-based.
 */
@Getter
@Setter
@TableName("doctor_team")
public class DoctorTeamEntity implements Serializable {

    /**
     * Fixed version for Java serialization, which this class implements directly; the id below
     * uses IdType.AUTO, so the database generates it on insert.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 团队id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 团队名称
     */
    private String name;

    /**
     * 医生id
     */
    private Integer doctorId;

    /**
     * 医生姓名
     */
    private String doctorName;

    /**
     * 营养师id
     */
    private Integer dieticianId;

    /**
     * 营养师姓名
     */
    private String dieticianName;

    /**
     * 运营主管id
     */
    private Integer operationsManagerId;

    /**
     * 运营主管姓名
     */
    private String operationsManagerName;

    /**
     * 中药师id
     */
    private Integer pharmacistId;

    /**
     * 中药师姓名
     */
    private String pharmacistName;

    /**
     * 门店id
     */
    private Integer shopId;

    /**
     * 门店名称
     */
    private String shopName;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 删除标记
     */
    private Integer isDel;

    /**
     * 创建者id
     */
    private Integer creatorId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 操作者
     */
    private String updateName;

    /**
     * 最后操作时间
     */
    private Date updateTime;
}
