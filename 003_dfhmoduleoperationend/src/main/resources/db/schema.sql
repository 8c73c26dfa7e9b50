-- Schema of the health platform for MariaDB (run with lower_case_table_names = 1: the code names some tables in
-- other cases). One table for each entity in the build, then what the code's own SQL needs beyond them.

-- AgreementConfigEntity
CREATE TABLE IF NOT EXISTS `agreement_config` (
  `id` BIGINT NOT NULL,
  `agreement_type` INT,
  `agreement_name` TEXT,
  `url` TEXT,
  `agreement_version` DECIMAL(18,4),
  `creator_name` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- AnalyzeConfigEntity
CREATE TABLE IF NOT EXISTS `analyze_config` (
  `id` BIGINT NOT NULL,
  `category` TEXT,
  `min_val` DECIMAL(18,4),
  `max_val` DECIMAL(18,4),
  `unit` TEXT,
  `creator_name` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- AppSettingEntity
CREATE TABLE IF NOT EXISTS `app_setting` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `customer_id` BIGINT,
  `if_receive_message` INT,
  `health_record_consent` TEXT,
  `privacy_Agreement` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- Area
CREATE TABLE IF NOT EXISTS `areas` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `adcode` TEXT,
  `parent_adcode` TEXT,
  `name` TEXT,
  `level` TEXT,
  `center` TEXT,
  `citycode` TEXT,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- BackgroundCategoryEntity
CREATE TABLE IF NOT EXISTS `background_category` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `name` TEXT,
  `parent_id` BIGINT,
  `top_id` BIGINT,
  `sort` INT,
  `status` INT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- BannerEntity
CREATE TABLE IF NOT EXISTS `banner` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `banner_name` TEXT,
  `banner_position` INT,
  `banner_no` BIGINT,
  `banner_img` TEXT,
  `banner_validate_start` DATETIME,
  `banner_validate_end` DATETIME,
  `banner_h5_link` TEXT,
  `banner_link` TEXT,
  `banner_status` INT,
  `if_default` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- BrandEntity
CREATE TABLE IF NOT EXISTS `brand` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `brand_name` TEXT,
  `goods_num` INT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CallRecordEntity
CREATE TABLE IF NOT EXISTS `call_record` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `call_sid` TEXT,
  `ecp_number` TEXT,
  `status` TEXT,
  `record_url` TEXT,
  `oss_url` TEXT,
  `start_time` DATETIME,
  `ended_time` DATETIME,
  `duration` INT,
  `caller` TEXT,
  `callee` TEXT,
  `creator_id` INT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  `business_id` BIGINT,
  `business_desc` TEXT,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ChoiceEntity
CREATE TABLE IF NOT EXISTS `choice` (
  `id` BIGINT NOT NULL,
  `choice_info` TEXT,
  `choice_no` INT,
  `question_id` BIGINT,
  `jump_question_id` BIGINT,
  `dict_type` TEXT,
  `dict_value` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CityDistrict
CREATE TABLE IF NOT EXISTS `city_districts` (
  `city_adcode` TEXT,
  `district_adcode` TEXT
) DEFAULT CHARSET = utf8mb4;

-- ClassesSettingEntity
CREATE TABLE IF NOT EXISTS `classes_setting` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `classes_code` TEXT,
  `classes_name` TEXT,
  `classes_type` INT,
  `start_time` TEXT,
  `end_time` TEXT,
  `astrict_num` INT,
  `reception_num` INT,
  `cutting_time` INT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ClassesTimeSplitConfigEntity
CREATE TABLE IF NOT EXISTS `classes_time_split_config` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `classes_setting_id` BIGINT,
  `start_time` TEXT,
  `end_time` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ContentEntity
CREATE TABLE IF NOT EXISTS `content` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `content_material_id` INT,
  `status` INT,
  `creator_id` INT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ContentAnswerEntity
CREATE TABLE IF NOT EXISTS `content_answer` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `content_material_id` INT,
  `answer_title` TEXT,
  `option_one` TEXT,
  `option_two` TEXT,
  `right_answer` TEXT,
  `creator_id` INT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ContentClassesEntity
CREATE TABLE IF NOT EXISTS `content_classes` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `belong_column` INT,
  `classes_code` TEXT,
  `classes_name` TEXT,
  `sort` INT,
  `if_have_second_classes` INT,
  `status` INT,
  `creator_id` INT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ContentClassesSublistEntity
CREATE TABLE IF NOT EXISTS `content_classes_sublist` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `content_classes_id` TEXT,
  `classes_name` TEXT,
  `sort` INT,
  `creator_id` INT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ContentMaterialEntity
CREATE TABLE IF NOT EXISTS `content_material` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `belong_column` INT,
  `content_type` INT,
  `content_code` TEXT,
  `content_self_code` TEXT,
  `content_title` TEXT,
  `content_classes_id` INT,
  `apply_illness` TEXT,
  `author` TEXT,
  `avatar` TEXT,
  `content_cover` TEXT,
  `video_url` TEXT,
  `video_intro` TEXT,
  `video_duration` INT,
  `video_width` INT,
  `video_height` INT,
  `content_text` TEXT,
  `if_answer` INT,
  `if_push` INT,
  `push_sort` INT,
  `recommend_type` INT,
  `creator_id` INT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ContentShareRecordEntity
CREATE TABLE IF NOT EXISTS `content_share_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `content_id` INT,
  `material_id` INT,
  `sharer_id` INT,
  `sharer_date` DATETIME,
  `url` TEXT,
  `creator_id` INT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ContentSubclassesRegEntity
CREATE TABLE IF NOT EXISTS `content_subclasses_reg` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content_id` INT,
  `subclasses_id` INT,
  `reg_type` INT,
  `creator_id` INT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- Customer
CREATE TABLE IF NOT EXISTS `customer` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `name` TEXT,
  `name_pinyin` TEXT,
  `real_name` TEXT,
  `id_card` TEXT,
  `nation` TEXT,
  `telephone` BIGINT,
  `avatar` TEXT,
  `sale_id` BIGINT,
  `doctor_id` BIGINT,
  `sex` INT,
  `birthday` DATETIME,
  `if_main_customer` BIGINT,
  `points` BIGINT,
  `consume_value` BIGINT,
  `family_id` BIGINT,
  `source` INT,
  `status` BIGINT,
  `customer_status` INT,
  `shop_id` BIGINT,
  `salary_range` BIGINT,
  `industry` BIGINT,
  `education` BIGINT,
  `health_product_attitude` BIGINT,
  `other_health_product` BIGINT,
  `health_product_num` BIGINT,
  `province_id` BIGINT,
  `city_id` BIGINT,
  `district_id` BIGINT,
  `address` TEXT,
  `customer_type` BIGINT,
  `loss_reason` TEXT,
  `notes` TEXT,
  `is_follow_up` BIGINT,
  `if_receive_message` INT,
  `form_data` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerAgreementEntity
CREATE TABLE IF NOT EXISTS `customer_agreement` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `customer_id` BIGINT,
  `agreement_id` BIGINT,
  `agreement_name` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerBenefits
CREATE TABLE IF NOT EXISTS `customer_benefits` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `customer_package_id` BIGINT,
  `order_benefits_id` BIGINT,
  `benefits_type` INT,
  `data_id` BIGINT,
  `benefits_name` TEXT,
  `benefits_num` INT,
  `remaining_num` INT,
  `refund_num` INT,
  `used_num` INT,
  `if_un_limit_num` INT,
  `expired_date` DATETIME,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  `snapshot` TEXT,
  `service_way` INT,
  `family_id` BIGINT,
  `customer_id` BIGINT,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerCheckInEntity
CREATE TABLE IF NOT EXISTS `customer_check_in` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `customer_id` BIGINT,
  `check_type` INT,
  `check_time` DATETIME,
  `remark` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerFeedbackEntity
CREATE TABLE IF NOT EXISTS `customer_feedback` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `customer_id` BIGINT,
  `content` TEXT,
  `images` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerFocus
CREATE TABLE IF NOT EXISTS `customer_focus` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `customer_id` BIGINT,
  `sale_id` BIGINT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerJourneyRecordEntity
CREATE TABLE IF NOT EXISTS `customer_journey_record` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `customer_id` BIGINT,
  `type` INT,
  `data_detail` TEXT,
  `data_id` BIGINT,
  `data_time` DATETIME,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerPackage
CREATE TABLE IF NOT EXISTS `customer_package` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `package_type` INT,
  `customer_id` BIGINT,
  `family_id` BIGINT,
  `package_id` BIGINT,
  `name` TEXT,
  `expired_date` DATETIME,
  `order_id` BIGINT,
  `order_no` TEXT,
  `event_id` BIGINT,
  `status` INT,
  `snapshot` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerPageEntity
CREATE TABLE IF NOT EXISTS `customer_page` (
  `id` BIGINT NOT NULL,
  `customer_id` BIGINT,
  `telephone` BIGINT,
  `answer_name` TEXT,
  `share_id` BIGINT,
  `share_end` INT,
  `page_id` BIGINT,
  `page_type` BIGINT,
  `share_name` TEXT,
  `share_batch_num` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerPageAnswerEntity
CREATE TABLE IF NOT EXISTS `customer_page_answer` (
  `id` BIGINT NOT NULL,
  `customer_page_id` BIGINT,
  `question_id` BIGINT,
  `question_info` TEXT,
  `question_kind` INT,
  `choice_id` BIGINT,
  `choice_info` TEXT,
  `answer` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerPointDetail
CREATE TABLE IF NOT EXISTS `customer_point_detail` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `point_category` TEXT,
  `point_config` TEXT,
  `points` BIGINT,
  `operate_type` BIGINT,
  `customer_id` BIGINT,
  `order_id` BIGINT,
  `count_time` DATETIME,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerSigningEntity
CREATE TABLE IF NOT EXISTS `customer_signing` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `signing_doctor_id` BIGINT,
  `signing_team_id` BIGINT,
  `customer_id` BIGINT,
  `signing_time` DATETIME,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerTag
CREATE TABLE IF NOT EXISTS `customer_tag` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `customer_id` BIGINT,
  `tag_name` TEXT,
  `tag_value` TEXT,
  `tag_config_detail_id` BIGINT,
  `tag_category_code` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerTagConfig
CREATE TABLE IF NOT EXISTS `customer_tag_config` (
  `id` BIGINT NOT NULL,
  `tag_type` INT,
  `tag_category_code` TEXT,
  `tag_category` TEXT,
  `first_classify` INT,
  `second_classify` INT,
  `third_classify` INT,
  `update_cycle` INT,
  `update_logic` INT,
  `data_base` TEXT,
  `ref_table` TEXT,
  `ref_field` TEXT,
  `ref_field_value` TEXT,
  `apply_scene` TEXT,
  `if_common_label` INT,
  `enable` INT,
  `is_del` INT DEFAULT 0,
  `creator_id` BIGINT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- CustomerTagConfigDetail
CREATE TABLE IF NOT EXISTS `customer_tag_config_detail` (
  `id` BIGINT NOT NULL,
  `config_id` BIGINT,
  `tag_name` TEXT,
  `tag_value` TEXT,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- DoctorTeamEntity
CREATE TABLE IF NOT EXISTS `doctor_team` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `name` TEXT,
  `doctor_id` INT,
  `doctor_name` TEXT,
  `dietician_id` INT,
  `dietician_name` TEXT,
  `operations_manager_id` INT,
  `operations_manager_name` TEXT,
  `pharmacist_id` INT,
  `pharmacist_name` TEXT,
  `shop_id` INT,
  `shop_name` TEXT,
  `status` INT,
  `is_del` INT DEFAULT 0,
  `creator_id` INT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- DoctorUsefulExpressionsEntity
CREATE TABLE IF NOT EXISTS `doctor_useful_expressions` (
  `id` BIGINT NOT NULL,
  `doctor_id` BIGINT,
  `first_title` TEXT,
  `first_title_sort` INT,
  `common_expression` TEXT,
  `common_expression_sort` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- EcpNumberEntity
CREATE TABLE IF NOT EXISTS `ecp_number` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `number` TEXT,
  `business_code` TEXT,
  `status` INT,
  `creator_id` INT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- EventEntity
CREATE TABLE IF NOT EXISTS `event` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `event_name` TEXT,
  `event_type` INT,
  `package_id` TEXT,
  `shop_id` TEXT,
  `event_site` TEXT,
  `people_num` INT,
  `sign_up_start_time` DATETIME,
  `sign_up_end_time` DATETIME,
  `event_start_time` DATETIME,
  `event_end_time` DATETIME,
  `event_detail` TEXT,
  `cover` TEXT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- EventRegistrationEntity
CREATE TABLE IF NOT EXISTS `event_registration` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `event_id` INT,
  `customer_id` INT,
  `customer_telephone` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- Family
CREATE TABLE IF NOT EXISTS `family` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `family_name` TEXT,
  `main_customer_id` BIGINT,
  `member_level_id` BIGINT,
  `member_start_date` DATETIME,
  `member_end_date` DATETIME,
  `buy_num` BIGINT,
  `consume_value` BIGINT,
  `total_consume_value` BIGINT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- FamilyBenefits
CREATE TABLE IF NOT EXISTS `family_benefits` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `family_id` BIGINT,
  `use_scope` BIGINT,
  `customer_id` BIGINT,
  `benefits_id` BIGINT,
  `benefits_type` BIGINT,
  `service_num` BIGINT,
  `if_un_limit_num` BIGINT,
  `goods_num` BIGINT,
  `update_id` BIGINT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- FollowUp
CREATE TABLE IF NOT EXISTS `follow_up` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `customer_id` BIGINT,
  `sale_id` BIGINT,
  `staff_id` BIGINT,
  `content` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- FollowUpPlanEntity
CREATE TABLE IF NOT EXISTS `follow_up_plan` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `plan_name` TEXT,
  `num` INT,
  `total_num` INT,
  `paln_vaild` INT,
  `follow_up_time` DATETIME,
  `type` INT,
  `situation` INT,
  `page_id` BIGINT,
  `page_name` TEXT,
  `customer_id` BIGINT,
  `staff_id` BIGINT,
  `customer_page_id` BIGINT,
  `todo_record_id` BIGINT,
  `expect_time` DATETIME,
  `dead_line` DATETIME,
  `cycle` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- FollowUpPlanProgramEntity
CREATE TABLE IF NOT EXISTS `follow_up_plan_program` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `plan_name` TEXT,
  `total_num` INT,
  `paln_vaild` INT,
  `page_id` BIGINT,
  `customer_id` BIGINT,
  `expect_time` DATETIME,
  `next_expect_time` DATETIME,
  `next_num` INT,
  `dead_line` DATETIME,
  `cycle` INT,
  `customer_program_id` BIGINT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- FoodEntity
CREATE TABLE IF NOT EXISTS `food` (
  `id` BIGINT NOT NULL,
  `type` INT,
  `food_name` TEXT,
  `food_pinyin` TEXT,
  `food_initial` TEXT,
  `food_img` TEXT,
  `heat` BIGINT,
  `is_common` BIGINT,
  `unit_weight` TEXT,
  `tag` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- FrontCategoryEntity
CREATE TABLE IF NOT EXISTS `front_category` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `name` TEXT,
  `sort` INT,
  `status` INT,
  `package_num` INT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- GeSendHistoryEntity
CREATE TABLE IF NOT EXISTS `ge_send_history` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `user_id` TEXT,
  `busi_code` TEXT,
  `ge_orig_msg` TEXT,
  `ge_code` INT,
  `ge_msg` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- GoodsEntity
CREATE TABLE IF NOT EXISTS `goods` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `goods_name` TEXT,
  `goods_name_initial_pinyin` TEXT,
  `goods_name_pinyin` TEXT,
  `goods_brand` BIGINT,
  `backstage_type` BIGINT,
  `back_cat_path` TEXT,
  `price` DECIMAL(18,4),
  `cost_price` DECIMAL(18,4),
  `sku` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- GwOrderEntity
CREATE TABLE IF NOT EXISTS `green_way_order` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `green_way_num` TEXT,
  `benefits_id` BIGINT,
  `benefits_name` TEXT,
  `customer_id` BIGINT,
  `customer_name` TEXT,
  `relation` INT,
  `id_card` TEXT,
  `sex` INT,
  `telephone` TEXT,
  `contact_relation` INT,
  `contact_name` TEXT,
  `contact_telephone` TEXT,
  `hospital` TEXT,
  `department` TEXT,
  `reservation_time` DATETIME,
  `desc` TEXT,
  `status` INT,
  `if_hang_up` INT,
  `actual_hospital` TEXT,
  `actual_department` TEXT,
  `actual_reservation_time` DATETIME,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- GwoCommunicateEntity
CREATE TABLE IF NOT EXISTS `green_way_order_communicate` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `green_way_order_id` BIGINT,
  `content` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- GwoRecordsEntity
CREATE TABLE IF NOT EXISTS `green_way_order_records` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `green_way_order_id` BIGINT,
  `status_remarks` TEXT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- HealthArchivesAuthorizeEntity
CREATE TABLE IF NOT EXISTS `health_archives_authorize` (
  `id` BIGINT NOT NULL,
  `applicant_id` BIGINT,
  `authorizer_id` BIGINT,
  `family_id` BIGINT,
  `if_agree` INT,
  `authorizer_time` DATETIME,
  `creator_name` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- HealthMaterialsEntity
CREATE TABLE IF NOT EXISTS `health_materials` (
  `id` BIGINT NOT NULL,
  `customer_id` BIGINT,
  `name` TEXT,
  `file_type` BIGINT,
  `acquire_time` DATETIME,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- HealthMaterialsFileEntity
CREATE TABLE IF NOT EXISTS `health_materials_file` (
  `id` BIGINT NOT NULL,
  `health_materials_id` BIGINT,
  `file_name` TEXT,
  `file_url` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- HealthNormCodeEntity
CREATE TABLE IF NOT EXISTS `health_norm_code` (
  `id` BIGINT NOT NULL,
  `first_norm_code` TEXT,
  `first_norm_name` TEXT,
  `second_norm_code` TEXT,
  `second_norm_name` TEXT,
  `third_norm_code` TEXT,
  `third_norm_name` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- HealthNormConfigEntity
CREATE TABLE IF NOT EXISTS `health_norm_config` (
  `id` BIGINT NOT NULL,
  `third_norm_code` TEXT,
  `third_norm_name` TEXT,
  `input_type` INT,
  `input_max_value` BIGINT,
  `if_show` INT,
  `if_write` INT,
  `data_unit` TEXT,
  `normal_range_min` DECIMAL(18,4),
  `normal_range_max` DECIMAL(18,4),
  `dict_type` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- HealthNormFullRecordEntity
CREATE TABLE IF NOT EXISTS `health_norm_full_record` (
  `id` BIGINT NOT NULL,
  `customer_id` BIGINT,
  `second_norm_code` TEXT,
  `third_norm_code` TEXT,
  `third_norm_name` TEXT,
  `record_value` TEXT,
  `data_unit` TEXT,
  `record_time` DATETIME,
  `norm_source` TEXT,
  `score` INT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- HealthNormRecordEntity
CREATE TABLE IF NOT EXISTS `health_norm_record` (
  `id` BIGINT NOT NULL,
  `customer_id` BIGINT,
  `second_norm_code` TEXT,
  `third_norm_code` TEXT,
  `third_norm_name` TEXT,
  `record_value` TEXT,
  `data_unit` TEXT,
  `record_time` DATETIME,
  `norm_source` TEXT,
  `score` INT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- HealthServiceEntity
CREATE TABLE IF NOT EXISTS `health_service` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `service_name` TEXT,
  `service_type` INT,
  `back_cat_path` TEXT,
  `price` DECIMAL(18,4),
  `cost_price` DECIMAL(18,4),
  `sku` TEXT,
  `service_duration` TEXT,
  `service_duration_unit` INT,
  `service_cover` TEXT,
  `service_way` INT,
  `personnel_service` INT,
  `device_service` INT,
  `survey_id` INT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- IcdItemEntity
CREATE TABLE IF NOT EXISTS `icd_item` (
  `id` BIGINT NOT NULL,
  `icd_name` TEXT,
  `icd_code` TEXT,
  `icd_encode` TEXT,
  `diagnostic_type` INT,
  `medical_insurance_diagnosis_type` INT,
  `medical_code` TEXT,
  `medical_name` TEXT,
  `regional_medical_insurance_name` TEXT,
  `regional_medical_insurance_code` TEXT,
  `version` BIGINT,
  `remark` TEXT,
  `icd_name_pinyin` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImAccountEntity
CREATE TABLE IF NOT EXISTS `im_account` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `app_id` BIGINT,
  `user_id` TEXT,
  `sdk_account` TEXT,
  `line_status` INT,
  `from_nick` TEXT,
  `reseaon` TEXT,
  `head_url` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImApplicationEntity
CREATE TABLE IF NOT EXISTS `im_application` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `app_code` TEXT,
  `app_sdk_id` TEXT,
  `app_sdk_key` TEXT,
  `sys_admin` TEXT,
  `secret_id` TEXT,
  `secret_key` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImBusinessDataEntity
CREATE TABLE IF NOT EXISTS `im_busi_data` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `user_id` TEXT,
  `app_status` TEXT,
  `busi_code` TEXT,
  `appointment_id` TEXT,
  `adm_start_date` TEXT,
  `adm_end_date` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- IMBusiPushConfigEntity
CREATE TABLE IF NOT EXISTS `im_busi_push_config` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `push_type` TEXT,
  `busi_code` TEXT,
  `status` SMALLINT,
  `domain` TEXT,
  `uri` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- IMBusiPushLogEntity
CREATE TABLE IF NOT EXISTS `im_busi_push_log` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImGroupMsgEntity
CREATE TABLE IF NOT EXISTS `im_group_msg` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `msg_id` BIGINT,
  `session_id` BIGINT,
  `group_id` TEXT,
  `sender_id` BIGINT,
  `api_msg_id` TEXT,
  `client_msg_id` TEXT,
  `time_stamp` BIGINT,
  `msg_time` TEXT,
  `duration` INT,
  `msg_content` TEXT,
  `msg_type` TEXT,
  `file_name` TEXT,
  `status` INT,
  `opt_platform` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImGroupMsgRelationEntity
CREATE TABLE IF NOT EXISTS `im_group_msg_relation` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `receiver_id` BIGINT,
  `group_msg_id` BIGINT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- IMLiveApplicationEntity
CREATE TABLE IF NOT EXISTS `im_live_application` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `api_key` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImMediaProcessEntity
CREATE TABLE IF NOT EXISTS `im_media_process` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `file_id` TEXT,
  `type` SMALLINT,
  `video_url` TEXT,
  `size` BIGINT,
  `duration` BIGINT,
  `start_time` BIGINT,
  `end_time` BIGINT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImMemberEntity
CREATE TABLE IF NOT EXISTS `im_member` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `session_id` BIGINT,
  `account_id` BIGINT,
  `doctor_id` BIGINT,
  `patient_id` BIGINT,
  `pat_id_card` TEXT,
  `talk_permiss` TEXT,
  `mix_flow_type` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImMessageEntity
CREATE TABLE IF NOT EXISTS `im_message` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `msg_id` BIGINT,
  `session_id` BIGINT,
  `sender_id` BIGINT,
  `receiver_id` BIGINT,
  `api_msg_id` TEXT,
  `client_msg_id` TEXT,
  `time_stamp` BIGINT,
  `msg_time` TEXT,
  `duration` INT,
  `message` TEXT,
  `msg_type` TEXT,
  `status` INT,
  `opt_platform` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImMixVideoInfoEntity
CREATE TABLE IF NOT EXISTS `im_mix_video_info` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `online_order_id` BIGINT,
  `room_id` TEXT,
  `event_ts` BIGINT,
  `event_ms_ts` BIGINT,
  `user_id` TEXT,
  `task_id` TEXT,
  `status` INT,
  `track_type` TEXT,
  `media_id` TEXT,
  `file_id` TEXT,
  `video_url` TEXT,
  `cache_file` TEXT,
  `start_time_stamp` BIGINT,
  `end_time_stamp` BIGINT,
  `start_app_code` TEXT,
  `start_user_id` TEXT,
  `video_duration` TEXT,
  `mix_return` TEXT,
  `call_back_info` TEXT,
  `call_back_info_two` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- IMMixtedFlowEntity
CREATE TABLE IF NOT EXISTS `im_mixted_flow` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `session_id` BIGINT,
  `stream_id` TEXT,
  `file_id` TEXT,
  `video_id` TEXT,
  `event_id` TEXT,
  `product_id` BIGINT,
  `product_type` TEXT,
  `mix_stream_session_id` TEXT,
  `sign` TEXT,
  `timestamp` BIGINT,
  `request_params` TEXT,
  `tx_result` TEXT,
  `call_back_params` TEXT,
  `call_back_business` TEXT,
  `call_backed_tencent` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImOnlineStatusEntity
CREATE TABLE IF NOT EXISTS `im_online_status` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `sdk_account` TEXT,
  `opt_platform` TEXT,
  `online_status` TEXT,
  `reason` TEXT,
  `sdk_appid` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- IMProductTypeEntity
CREATE TABLE IF NOT EXISTS `im_product_type` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `product_code` TEXT,
  `exchange` TEXT,
  `route_key` TEXT,
  `http_url` TEXT,
  `enable_type` TEXT,
  `busi_code` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImSessionEntity
CREATE TABLE IF NOT EXISTS `im_session` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `treatment_id` TEXT,
  `business_code` TEXT,
  `business_node_code` TEXT,
  `room_num` BIGINT,
  `group_id` TEXT,
  `type` TEXT,
  `group_die` TEXT,
  `group_name` TEXT,
  `group_logo` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImSigEntity
CREATE TABLE IF NOT EXISTS `im_sig` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `account_id` BIGINT,
  `account_sig` TEXT,
  `close_date` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ImSingleMsgRelationEntity
CREATE TABLE IF NOT EXISTS `im_single_msg_relation` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `receiver_id` BIGINT,
  `single_msg_id` BIGINT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- InventoryEntity
CREATE TABLE IF NOT EXISTS `inventory` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `goods_id` TEXT,
  `inventory_num` INT,
  `inventory_max` INT,
  `inventory_min` INT,
  `organization_id` TEXT,
  `type` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- LoginRecordEntity
CREATE TABLE IF NOT EXISTS `login_record` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `user_id` BIGINT,
  `user_type` INT,
  `end` INT,
  `device_number` TEXT,
  `device_type` TEXT,
  `login_ip` TEXT,
  `record_status` INT,
  `token` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MchChanEntity
CREATE TABLE IF NOT EXISTS `mch_chan` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `mch_id` BIGINT,
  `chan_id` BIGINT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `status` INT,
  `type` TEXT,
  `param` TEXT,
  `merchants_mark` TEXT,
  `mch_name` TEXT,
  `mch_code` TEXT,
  `chan_code` TEXT,
  `app_id` TEXT,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MemberLevel
CREATE TABLE IF NOT EXISTS `member_level` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `member_name` TEXT,
  `consumption` TEXT,
  `sort` BIGINT,
  `enable` INT,
  `package_id` BIGINT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MessageClientEntity
CREATE TABLE IF NOT EXISTS `message_client` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `message_title` TEXT,
  `message_content` TEXT,
  `message_type` INT,
  `data_id` TEXT,
  `view_status` INT,
  `receiver_id` BIGINT,
  `receiver_name` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MessageDoctorEntity
CREATE TABLE IF NOT EXISTS `message_doctor` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `message_title` TEXT,
  `message_content` TEXT,
  `message_type` INT,
  `data_id` TEXT,
  `view_status` INT,
  `receiver_id` BIGINT,
  `receiver_name` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MessageSalesEntity
CREATE TABLE IF NOT EXISTS `message_sales` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `message_title` TEXT,
  `message_content` TEXT,
  `message_type` INT,
  `data_id` TEXT,
  `view_status` INT,
  `sender_id` INT,
  `sender_name` TEXT,
  `receiver_id` TEXT,
  `receiver_name` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MessageSendConfigEntity
CREATE TABLE IF NOT EXISTS `message_send_config` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `message_type` INT,
  `send_node` TEXT,
  `seng_msg_type` TEXT,
  `msg_title` TEXT,
  `msg_receive_client` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosDrugDetailEntity
CREATE TABLE IF NOT EXISTS `mos_drug_detail` (
  `id` BIGINT NOT NULL,
  `main_id` BIGINT,
  `pres_id` BIGINT,
  `drug_id` BIGINT,
  `drug_name` TEXT,
  `frequency_id` BIGINT,
  `frequency_desc` TEXT,
  `frequency_rate` DECIMAL(18,4),
  `usage_id` BIGINT,
  `usage_desc` TEXT,
  `drug_spec` TEXT,
  `organ_code` TEXT,
  `store_id` TEXT,
  `single_dose` DECIMAL(18,4),
  `duration` INT,
  `amount` DECIMAL(18,4),
  `amount_unit` TEXT,
  `whole_packing_unit` TEXT,
  `min_bill_packing_unit` TEXT,
  `min_bill_packing_num` DECIMAL(18,4),
  `measure_unit` TEXT,
  `measure_num` DECIMAL(18,4),
  `doc_remark` TEXT,
  `verify_remark` TEXT,
  `manufacturer` TEXT,
  `unit_price` DECIMAL(18,4),
  `total_price` DECIMAL(18,4),
  `drug_common_code` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosDrugExtendEntity
CREATE TABLE IF NOT EXISTS `mos_drug_extend` (
  `id` BIGINT NOT NULL,
  `main_id` BIGINT,
  `verifier` TEXT,
  `verifier_code` BIGINT,
  `verify_time` DATETIME,
  `verify_remark` TEXT,
  `verify_sign` TEXT,
  `audit_status` INT,
  `deployer` TEXT,
  `deploy_time` DATETIME,
  `deploy_remark` TEXT,
  `courier_company` TEXT,
  `courier_company_code` TEXT,
  `courier_num` TEXT,
  `courier_price` DECIMAL(18,4),
  `sender` TEXT,
  `send_time` DATETIME,
  `send_remark` TEXT,
  `receipt_time` DATETIME,
  `verifier_phone` TEXT,
  `verifier_dept_name` TEXT,
  `verifier_organ_name` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosDrugFrequencyEntity
CREATE TABLE IF NOT EXISTS `mos_drug_frequency` (
  `id` BIGINT NOT NULL,
  `frequency_desc` TEXT,
  `frequency_code` TEXT,
  `frequency_rate` DECIMAL(18,4),
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosDrugItemEntity
CREATE TABLE IF NOT EXISTS `mos_drug_item` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `type` INT,
  `product_name` TEXT,
  `product_code` TEXT,
  `common_name` TEXT,
  `common_code` TEXT,
  `drug_spec` TEXT,
  `drug_property` TEXT,
  `drug_approval_number` TEXT,
  `price` DECIMAL(18,4),
  `qyt` DECIMAL(18,4),
  `stock_packing_unit_id` BIGINT,
  `stock_packing_unit_name` TEXT,
  `whole_packing_unit_id` BIGINT,
  `whole_packing_unit_name` TEXT,
  `whole_packing_num` DECIMAL(18,4),
  `spec_packing_unit_id` BIGINT,
  `spec_packing_unit_name` TEXT,
  `spec_packing_num` DECIMAL(18,4),
  `min_bill_packing_unit_id` BIGINT,
  `min_bill_packing_unit_name` TEXT,
  `min_bill_packing_num` DECIMAL(18,4),
  `measure_unit_id` BIGINT,
  `measure_unit_name` TEXT,
  `measure_num` DECIMAL(18,4),
  `manufacturer` TEXT,
  `dosage_form` TEXT,
  `social_security_class` TEXT,
  `storage_conditions` TEXT,
  `status` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosDrugItemUsageRelEntity
CREATE TABLE IF NOT EXISTS `mos_drug_item_usage_rel` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `usage_id` BIGINT,
  `drug_id` BIGINT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosDrugMainEntity
CREATE TABLE IF NOT EXISTS `mos_drug_main` (
  `id` BIGINT NOT NULL,
  `item_status` INT,
  `app_code` TEXT,
  `pres_organ` TEXT,
  `pres_organ_name` TEXT,
  `pres_doctor_id` BIGINT,
  `pres_doctor_code` TEXT,
  `pres_doctor_name` TEXT,
  `pres_doctor_phone` TEXT,
  `pres_dept_code` BIGINT,
  `pres_dept_name` TEXT,
  `adm_id` BIGINT,
  `patient_id` BIGINT,
  `patient_name` TEXT,
  `patient_cred_no` TEXT,
  `patient_phone` TEXT,
  `patient_no` TEXT,
  `patient_gender` INT,
  `patient_age` INT,
  `refund_status` INT,
  `remark` TEXT,
  `failure_time` DATETIME,
  `doctor_sign` TEXT,
  `sign_type` BIGINT,
  `complement_drug` TEXT,
  `pres_type` INT,
  `drug_amount` INT,
  `use_method` INT,
  `decoction` TEXT,
  `drug_species_num` INT,
  `serv_code` TEXT,
  `serv_code_name` TEXT,
  `std_first_dept_name` TEXT,
  `std_second_dept_name` TEXT,
  `drug_flag` INT,
  `hospital_name_first_letter` TEXT,
  `fetch_medical_code` TEXT,
  `patient_no_type` INT,
  `store_id` TEXT,
  `order_type` INT,
  `payment_type` INT,
  `obtain_time` TEXT,
  `medical_record_no` TEXT,
  `diagnostic` TEXT,
  `oss_url` TEXT,
  `html_url` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosDrugMainRecordsEntity
CREATE TABLE IF NOT EXISTS `mos_drug_main_records` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `main_id` BIGINT,
  `status` INT,
  `status_remarks` TEXT,
  `operator` TEXT,
  `operator_id` BIGINT,
  `remark` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosDrugPrescriptionEntity
CREATE TABLE IF NOT EXISTS `mos_drug_prescription` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `main_id` BIGINT,
  `prsectiption_no` TEXT,
  `oss_url` TEXT,
  `adm_id` BIGINT,
  `price` DECIMAL(18,4),
  `store_price` DECIMAL(18,4),
  `html_url` TEXT,
  `png_url` TEXT,
  `pres_type` INT,
  `recipe_date` TEXT,
  `his_recipe_no` TEXT,
  `drug_kind_count` INT,
  `own_flag` INT,
  `fee_type` INT,
  `creat_flag` TEXT,
  `drug_remark_amount` DECIMAL(18,4),
  `creat_amount` DECIMAL(18,4),
  `frequency_id` BIGINT,
  `drug_usage_id` BIGINT,
  `age_num` INT,
  `day_age_num` DECIMAL(18,4),
  `use_days` INT,
  `remark` TEXT,
  `dosage_form` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosDrugPriceEntity
CREATE TABLE IF NOT EXISTS `mos_drug_price` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `drug_id` BIGINT,
  `store_id` TEXT,
  `price` DECIMAL(18,4),
  `enable_start_time` DATETIME,
  `enable_end_time` DATETIME,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosDrugRemarkEntity
CREATE TABLE IF NOT EXISTS `mos_drug_remark` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `main_id` BIGINT,
  `remark_user` TEXT,
  `remark_content` TEXT,
  `remark_type` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosDrugUnitEntity
CREATE TABLE IF NOT EXISTS `mos_drug_unit` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `unit_code` TEXT,
  `unit_name` TEXT,
  `unit_type` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosDrugUsageEntity
CREATE TABLE IF NOT EXISTS `mos_drug_usage` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `usage_desc` TEXT,
  `usage_code` TEXT,
  `remark` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosPrescriptionDraftEntity
CREATE TABLE IF NOT EXISTS `mos_prescription_draft` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `out_line_order_id` BIGINT,
  `customer_id` BIGINT,
  `doctor_id` BIGINT,
  `chines_herbal_Info` TEXT,
  `table_data` TEXT,
  `form_data` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- MosPrescriptionTemplateEntity
CREATE TABLE IF NOT EXISTS `mos_prescription_template` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `template_name` TEXT,
  `template_type` INT,
  `share_type` INT,
  `doctor_id` INT,
  `doctor_name` TEXT,
  `remark` TEXT,
  `drug_detail` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- OnlineConsultationHistoryMessageEntity
CREATE TABLE IF NOT EXISTS `online_consultation_history_message` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `consultation_order_id` BIGINT,
  `message_content` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- OnlineConsultationOrderEntity
CREATE TABLE IF NOT EXISTS `online_consultation_order` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `customer_id` BIGINT,
  `customer_info` TEXT,
  `benefits_id` BIGINT,
  `service_id` BIGINT,
  `benefits_name` TEXT,
  `doctor_id` BIGINT,
  `reservatiom_work_id` BIGINT,
  `doctor_info` TEXT,
  `consult_time` DATETIME,
  `suggest` TEXT,
  `consult_desc` TEXT,
  `status` INT,
  `initiator_type` INT,
  `receiving_status` INT,
  `receiving_time` DATETIME,
  `referral_status` INT,
  `consult_type` INT,
  `server_type` INT,
  `creator_id` BIGINT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  `is_further` INT,
  `further_voucher` TEXT,
  `is_team` INT,
  `dietician_id` BIGINT,
  `operations_manager_id` BIGINT,
  `team_doctor_id` BIGINT,
  `pharmacist_id` BIGINT,
  `duration` TEXT,
  `finish_time` DATETIME,
  `reception_duration` TEXT,
  `finish_user` INT,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- OnlineConsultationReferralEntity
CREATE TABLE IF NOT EXISTS `online_consultation_referral` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `consultation_order_id` BIGINT,
  `referral_doctor_id` BIGINT,
  `referral_doctor_info` TEXT,
  `status` INT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- OnlineConsultationSumUpEntity
CREATE TABLE IF NOT EXISTS `online_consultation_sum_up` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `consultation_order_id` BIGINT,
  `main_diagnose` TEXT,
  `main_diagnose_name` TEXT,
  `sum_up` TEXT,
  `suggest` TEXT,
  `send_suggest` INT,
  `status` INT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- OrderBenefitsEntity
CREATE TABLE IF NOT EXISTS `order_benefits` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `order_package_id` BIGINT,
  `customer_id` BIGINT,
  `benefits_type` INT,
  `data_id` BIGINT,
  `benefits_name` TEXT,
  `benefits_num` INT,
  `refund_num` INT,
  `remaining_num` INT,
  `used_num` INT,
  `if_un_limit_num` INT,
  `expired_date` DATETIME,
  `benefits_snapshot` TEXT,
  `price` DECIMAL(18,4),
  `total_price` DECIMAL(18,4),
  `payment_price` DECIMAL(18,4),
  `refund_price` DECIMAL(18,4),
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- OrderPackageEntity
CREATE TABLE IF NOT EXISTS `order_package` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `order_id` BIGINT,
  `package_id` BIGINT,
  `package_name` TEXT,
  `package_num` INT,
  `expired_date` DATETIME,
  `price` DECIMAL(18,4),
  `package_snapshot` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- OrderEntity
CREATE TABLE IF NOT EXISTS `orders` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `order_no` TEXT,
  `organization_id` BIGINT,
  `customer_id` BIGINT,
  `package_num` INT,
  `payment_type` INT,
  `discount_num` DECIMAL(18,4),
  `original_price` DECIMAL(18,4),
  `real_price` DECIMAL(18,4),
  `pay_point` BIGINT,
  `order_status` INT,
  `after_sale_status` INT,
  `create_name` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  `refund_price` DECIMAL(18,4),
  `remark` TEXT,
  `cancel_reason` TEXT,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- OutBoundGoodsEntity
CREATE TABLE IF NOT EXISTS `out_bound_goods` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `out_bound_id` TEXT,
  `type` INT,
  `order_id` TEXT,
  `package_id` TEXT,
  `package_name` TEXT,
  `goods_id` TEXT,
  `goods_name` TEXT,
  `sku` TEXT,
  `price` DECIMAL(18,4),
  `out_bound_num` INT,
  `total_money` DECIMAL(18,4),
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- OutBoundNotWriteOffEntity
CREATE TABLE IF NOT EXISTS `out_bound_not_write_off` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `out_bound_number` TEXT,
  `organization_id` TEXT,
  `reason` INT,
  `supplier_id` TEXT,
  `event_id` TEXT,
  `receive_id` BIGINT,
  `money` DECIMAL(18,4),
  `status` INT,
  `remark` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- OutBoundWriteOffEntity
CREATE TABLE IF NOT EXISTS `out_bound_write_off` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `out_bound_number` TEXT,
  `organization_id` TEXT,
  `package_id` TEXT,
  `package_name` TEXT,
  `order_number` TEXT,
  `customer_id` BIGINT,
  `customer_info` TEXT,
  `reason` INT,
  `money` DECIMAL(18,4),
  `write_off_num` TEXT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PackageEntity
CREATE TABLE IF NOT EXISTS `package` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `package_name` TEXT,
  `title` TEXT,
  `package_type` INT,
  `first_picture_carousel` INT,
  `front_type` BIGINT,
  `front_show` INT,
  `package_period` INT,
  `period_unit` INT,
  `if_not_expire` INT,
  `shop_type` INT,
  `price` DECIMAL(18,4),
  `cost_price` DECIMAL(18,4),
  `crossed_price` DECIMAL(18,4),
  `logistics_support` INT,
  `package_detail` TEXT,
  `point_convert_member` INT,
  `point_convert_number` BIGINT,
  `gift_growth_value` BIGINT,
  `putaway` INT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PackageDetailEntity
CREATE TABLE IF NOT EXISTS `package_detail` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `package_id` BIGINT,
  `benefits_id` BIGINT,
  `benefits_type` INT,
  `service_num` INT,
  `if_un_limit_num` INT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PackagePictureEntity
CREATE TABLE IF NOT EXISTS `package_picture` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `package_id` BIGINT,
  `picture` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PackageShopEntity
CREATE TABLE IF NOT EXISTS `package_shop` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `package_id` BIGINT,
  `shop_id` BIGINT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PageEntity
CREATE TABLE IF NOT EXISTS `page` (
  `id` BIGINT NOT NULL,
  `page_name` TEXT,
  `page_icon` TEXT,
  `page_explain` TEXT,
  `page_introduction` TEXT,
  `if_show_introduction` INT,
  `page_type` INT,
  `page_base` TEXT,
  `page_status` INT,
  `qr_code_img` TEXT,
  `creator` TEXT,
  `page_remark` TEXT,
  `answer_duration` TEXT,
  `question_sum` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PageQuestionEntity
CREATE TABLE IF NOT EXISTS `page_question` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `page_id` BIGINT,
  `question_id` BIGINT,
  `question_name` TEXT,
  `quesiton_source_id` BIGINT,
  `quesiton_source_name` TEXT,
  `choice_source_id` TEXT,
  `quesiton_no` BIGINT,
  `is_fill` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PayApplyEntity
CREATE TABLE IF NOT EXISTS `pay_apply` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `apply_code` TEXT,
  `apply_id` TEXT,
  `apply_key` TEXT,
  `apply_type` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PayBillEntity
CREATE TABLE IF NOT EXISTS `pay_bill` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `out_trade_no` TEXT,
  `deal_trade_no` TEXT,
  `trade_no` TEXT,
  `order_amount` DECIMAL(18,4),
  `deal_amount` DECIMAL(18,4),
  `trade_channel` TEXT,
  `trade_type` TEXT,
  `refund_amount` DECIMAL(18,4),
  `pay_time` DATETIME,
  `goods_info` TEXT,
  `mch_code` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `status` INT,
  `service_code` TEXT,
  `refund_time` DATETIME,
  `refund_no` TEXT,
  `out_refund_no` TEXT,
  `attach` TEXT,
  `remake` TEXT,
  `pay_notify_url` TEXT,
  `refund_notify_url` TEXT,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PayChanEntity
CREATE TABLE IF NOT EXISTS `pay_chan` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `code` TEXT,
  `status` INT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PayMchEntity
CREATE TABLE IF NOT EXISTS `pay_mch` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `code` TEXT,
  `apply_code` TEXT,
  `status` INT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PayMchAppLinkEntity
CREATE TABLE IF NOT EXISTS `pay_mch_app_link` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `pay_apply_id` BIGINT,
  `pay_mch_id` BIGINT,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PaymentRecordsEntity
CREATE TABLE IF NOT EXISTS `payment_records` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `out_trade_no` TEXT,
  `service_code` TEXT,
  `results` INT,
  `remark` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `status` INT,
  `out_refund_no` TEXT,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PointsConfigEntity
CREATE TABLE IF NOT EXISTS `points_config` (
  `id` BIGINT NOT NULL,
  `config_item` TEXT,
  `config_item_name` TEXT,
  `points` INT,
  `daily_ceiling` INT,
  `monthly_ceiling` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PurchaseStorageEntity
CREATE TABLE IF NOT EXISTS `purchase_storage` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `storage_code` TEXT,
  `supplier_id` TEXT,
  `organization_id` TEXT,
  `reason` INT,
  `money` DECIMAL(18,4),
  `remarks` TEXT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- PurchaseStorageGoodsEntity
CREATE TABLE IF NOT EXISTS `purchase_storage_goods` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `purchase_storage_id` TEXT,
  `goods_id` TEXT,
  `organization_id` TEXT,
  `batch_number` TEXT,
  `period_date` TEXT,
  `price` DECIMAL(18,4),
  `purchase_num` INT,
  `total_money` DECIMAL(18,4),
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- QRCodeInfoEntity
CREATE TABLE IF NOT EXISTS `q_r_code_info` (
  `jump_path` TEXT,
  `q_r_code_type` INT,
  `q_r_code_url` TEXT,
  `code_parameter` TEXT,
  `q_r_code_source_id` TEXT
) DEFAULT CHARSET = utf8mb4;

-- QuestionEntity
CREATE TABLE IF NOT EXISTS `question` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `question_attr` INT,
  `question_name` TEXT,
  `question_title` TEXT,
  `question_info` TEXT,
  `database_name` TEXT,
  `table_name` TEXT,
  `field_name` TEXT,
  `question_type` INT,
  `question_kind` INT,
  `quesiton_status` INT,
  `field_value` TEXT,
  `update_type` INT,
  `type` INT,
  `is_fill` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ReceipEntity
CREATE TABLE IF NOT EXISTS `receip` (
  `id` BIGINT NOT NULL,
  `order_id` BIGINT,
  `order_no` TEXT,
  `receip_no` TEXT,
  `organization_id` BIGINT,
  `flow_sheet_no` TEXT,
  `receip_price` DECIMAL(18,4),
  `payment_type` INT,
  `payment_channel` INT,
  `tripartite` INT,
  `payee_name` TEXT,
  `pay_time` DATETIME,
  `creator_name` TEXT,
  `insert_order_id` BIGINT,
  `customer_id` BIGINT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  `pay_status` INT,
  `service_type` INT,
  `refund_price` DECIMAL(18,4),
  `refund_id` BIGINT,
  `source_id` BIGINT,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- RecommendCourseEntity
CREATE TABLE IF NOT EXISTS `recommend_course` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `customer_id` INT,
  `course_id` INT,
  `creator_id` INT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- RecommendCourseUnlockRecordEntity
CREATE TABLE IF NOT EXISTS `recommend_course_unlock_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `customer_id` INT,
  `course_id` INT,
  `sport_course_materia_id` INT,
  `is_unlock` INT,
  `creator_id` INT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- RefundCustomerBenefitsEntity
CREATE TABLE IF NOT EXISTS `refund_customer_benefits` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `refund_form_id` BIGINT,
  `customer_id` BIGINT,
  `customer_benefits_id` BIGINT,
  `order_benefits_id` BIGINT,
  `refund_num` INT,
  `refund_price` DECIMAL(18,4),
  `refund_reason` INT,
  `goods_status` INT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- RefundFormEntity
CREATE TABLE IF NOT EXISTS `refund_form` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `refund_form_no` TEXT,
  `customer_id` BIGINT,
  `customer_name` TEXT,
  `order_id` BIGINT,
  `refund_price` DECIMAL(18,4),
  `refund_type` INT,
  `creator_name` TEXT,
  `refund_name` TEXT,
  `organization_id` BIGINT,
  `status` INT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- RefundStockinEntity
CREATE TABLE IF NOT EXISTS `refund_stockin` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- RefundStorageEntity
CREATE TABLE IF NOT EXISTS `refund_storage` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `storage_code` TEXT,
  `organization_id` TEXT,
  `money` DECIMAL(18,4),
  `remarks` TEXT,
  `order_id` INT,
  `order_no` TEXT,
  `refund_id` TEXT,
  `refund_form_no` TEXT,
  `refund_time` DATETIME,
  `customer_id` TEXT,
  `customer_info` TEXT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- RefundStorageGoodsEntity
CREATE TABLE IF NOT EXISTS `refund_storage_goods` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `refund_storage_id` TEXT,
  `package_id` TEXT,
  `package_name` TEXT,
  `goods_id` TEXT,
  `sku` TEXT,
  `price` DECIMAL(18,4),
  `refund_num` INT,
  `total_money` DECIMAL(18,4),
  `reason` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ReservationEntity
CREATE TABLE IF NOT EXISTS `reservation` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `reservation_type` INT,
  `data_id` TEXT,
  `reservation_name` TEXT,
  `customer_id` INT,
  `customer_name` TEXT,
  `customer_telephone` TEXT,
  `sale_id` INT,
  `synergy_flag` INT,
  `service_person_id` INT,
  `reservation_date` DATETIME,
  `time_range` TEXT,
  `status` INT,
  `remark` TEXT,
  `organization_id` BIGINT,
  `cancle_reason` TEXT,
  `write_off_id` BIGINT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ReservationTimeEntity
CREATE TABLE IF NOT EXISTS `reservation_time` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `reservation_id` INT,
  `time_split_config_id` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ReservationWorkPlanEntity
CREATE TABLE IF NOT EXISTS `reservation_work_plan` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `staff_id` INT,
  `organization_id` INT,
  `service_id` INT,
  `service_name` TEXT,
  `work_date` DATETIME,
  `classes_setting_id` INT,
  `classes_type` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- RichTextContentEntity
CREATE TABLE IF NOT EXISTS `rich_text_content` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `content_name` TEXT,
  `content_code` TEXT,
  `content` TEXT,
  `creator_id` INT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SalesmanClassesSettingEntity
CREATE TABLE IF NOT EXISTS `salesman_classes_setting` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `classes_code` TEXT,
  `classes_name` TEXT,
  `start_time` TEXT,
  `end_time` TEXT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SalesmanWorkPlanEntity
CREATE TABLE IF NOT EXISTS `salesman_work_plan` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `staff_id` INT,
  `organization_id` INT,
  `work_date` DATETIME,
  `classes_setting_id` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ShopEntity, Shop
CREATE TABLE IF NOT EXISTS `shop` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `shop_num` TEXT,
  `shop_name` TEXT,
  `province_id` INT,
  `city_id` INT,
  `district_id` INT,
  `address` TEXT,
  `shop_cover` TEXT,
  `shop_type` INT,
  `shop_start_time` TEXT,
  `shop_end_time` TEXT,
  `shop_telephone` TEXT,
  `shop_intro` TEXT,
  `status` INT,
  `sys_organization_id` BIGINT,
  `parent_id` TEXT,
  `shop_ip` TEXT,
  `lon` TEXT,
  `lat` TEXT,
  `pay_apply_merchant` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SmsSendHistoryEntity
CREATE TABLE IF NOT EXISTS `sms_send_history` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `send_params` TEXT,
  `send_status` TEXT,
  `send_time` DATETIME,
  `sms_type` TEXT,
  `target_phone` TEXT,
  `temp_fk_id` BIGINT,
  `tx_sid` TEXT,
  `user_id` TEXT,
  `tx_err_code` TEXT,
  `tx_err_msg` TEXT,
  `ali_biz_id` TEXT,
  `ali_request_id` TEXT,
  `is_del` BIGINT DEFAULT 0,
  `creator_id` BIGINT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SmsTemplateEntity
CREATE TABLE IF NOT EXISTS `sms_template` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `busi_name` TEXT,
  `temp_code` TEXT,
  `temp_content` TEXT,
  `temp_desc` TEXT,
  `temp_id` TEXT,
  `temp_name` TEXT,
  `temp_sign` TEXT,
  `rule_times` INT,
  `convert_rule` TEXT,
  `is_del` BIGINT DEFAULT 0,
  `creator_id` BIGINT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SportEntity
CREATE TABLE IF NOT EXISTS `sport` (
  `id` BIGINT NOT NULL,
  `name` TEXT,
  `img` TEXT,
  `en_name` TEXT,
  `pinyin` TEXT,
  `synonym` TEXT,
  `type` INT,
  `body_part` INT,
  `apparatus` TEXT,
  `intensity` INT,
  `description` TEXT,
  `unit` TEXT,
  `min_count` DECIMAL(18,4),
  `mets` DECIMAL(18,4),
  `rer` DECIMAL(18,4),
  `uptake_oxy_male` DECIMAL(18,4),
  `uptake_oxy_female` DECIMAL(18,4),
  `oxy_consume` DECIMAL(18,4),
  `is_common` INT,
  `local_url` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SportCourseEntity
CREATE TABLE IF NOT EXISTS `sport_course` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `course_code` TEXT,
  `course_name` TEXT,
  `belong_column` INT,
  `content_type` INT,
  `content_classes_id` INT,
  `course_num` INT,
  `apply_illness` TEXT,
  `course_cover` TEXT,
  `course_intro` TEXT,
  `exercise_goal` TEXT,
  `taboo_group` TEXT,
  `applicable_group` TEXT,
  `original_price` DECIMAL(18,4),
  `limit_price` TEXT,
  `status` INT,
  `creator_id` INT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SportCourseMateriaEntity
CREATE TABLE IF NOT EXISTS `sport_course_materia` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `sport_course_id` INT,
  `content_material_id` INT,
  `video_title` TEXT,
  `video_type` INT,
  `video_sort` INT,
  `creator_id` INT,
  `creator_name` TEXT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- StaffEntity
CREATE TABLE IF NOT EXISTS `staff` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `staff_name` TEXT,
  `sex` INT,
  `birthday` DATETIME,
  `phone` BIGINT,
  `account` TEXT,
  `password` TEXT,
  `id_type` INT,
  `id_number` TEXT,
  `nation` TEXT,
  `avatar` TEXT,
  `id_picture_font` TEXT,
  `id_picture_after` TEXT,
  `shop_id` BIGINT,
  `position_id` BIGINT,
  `invitation_code` TEXT,
  `enable` INT,
  `wx_cp_user_id` TEXT,
  `new_wx_cp_user_id` TEXT,
  `wx_cp_corp_id` TEXT,
  `wx_cp_isv_corp_id` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- StaffAptitudeEntity, StaffAptitude
CREATE TABLE IF NOT EXISTS `staff_aptitude` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `staff_id` BIGINT,
  `aptitude_type` INT,
  `aptitude_code` TEXT,
  `certificate_date` DATETIME,
  `aptitude_picture` TEXT,
  `aptitude_show_picture` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- StaffHospital, StaffHospitalEntity
CREATE TABLE IF NOT EXISTS `staff_hospital` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `staff_id` INT,
  `hospital_name` TEXT,
  `if_first_hospital` INT,
  `office` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- StaffProfessionEntity, StaffProfession
CREATE TABLE IF NOT EXISTS `staff_profession` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `staff_id` BIGINT,
  `grade` TEXT,
  `practice_scope` TEXT,
  `education` INT,
  `offline_affiliate` TEXT,
  `offline_office` TEXT,
  `personal_profile` TEXT,
  `strong_point` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- StaffRoleEntity
CREATE TABLE IF NOT EXISTS `staff_role` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `staff_id` BIGINT,
  `role_id` BIGINT,
  `client` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- StaffShop, StaffShopEntity
CREATE TABLE IF NOT EXISTS `staff_shop` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `staff_id` INT,
  `shop_id` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SupplierEntity
CREATE TABLE IF NOT EXISTS `supplier` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `supplier_number` TEXT,
  `organization_id` TEXT,
  `name` TEXT,
  `license_number` TEXT,
  `permission_number` TEXT,
  `province_id` BIGINT,
  `city_id` BIGINT,
  `district_id` BIGINT,
  `address` TEXT,
  `remarks` TEXT,
  `contact_person` TEXT,
  `telphone` TEXT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SysDictEntity
CREATE TABLE IF NOT EXISTS `sys_dict` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `type` TEXT,
  `dict_name` TEXT,
  `dict_value` TEXT,
  `dict_label` TEXT,
  `append_value` TEXT,
  `sort` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SysGlobalConfigEntity
CREATE TABLE IF NOT EXISTS `sys_global_config` (
  `id` BIGINT NOT NULL,
  `config_item` TEXT,
  `config_detail` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SysMenuEntity
CREATE TABLE IF NOT EXISTS `sys_menu` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `menu_name` TEXT,
  `parent_id` TEXT,
  `path` TEXT,
  `permission_type` INT,
  `end` INT,
  `hidden` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SysOrganizationEntity
CREATE TABLE IF NOT EXISTS `sys_organization` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `name` TEXT,
  `org_code` TEXT,
  `parent_id` TEXT,
  `parent_ids` TEXT,
  `node` INT,
  `if_shop` INT,
  `notes` TEXT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SysRoleEntity
CREATE TABLE IF NOT EXISTS `sys_role` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `role_name` TEXT,
  `role_type` INT,
  `end` INT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- SysRoleMenuEntity
CREATE TABLE IF NOT EXISTS `sys_role_menu` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `role_id` BIGINT,
  `menu_id` BIGINT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ToDoMessageEntity
CREATE TABLE IF NOT EXISTS `to_do_message` (
  `id` BIGINT NOT NULL,
  `content` TEXT,
  `application_client` INT,
  `is_follow` INT,
  `to_do_date` DATETIME,
  `status` INT,
  `is_del` INT DEFAULT 0,
  `creator_id` INT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- ToDoRecordEntity
CREATE TABLE IF NOT EXISTS `to_do_record` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` TEXT,
  `application_client` INT,
  `receive_id` BIGINT,
  `staff_id` BIGINT,
  `to_do_date` TEXT,
  `to_do_date_day` DATETIME,
  `type` INT,
  `is_follow` INT,
  `data_id` INT,
  `source_type` INT,
  `service_person_id` INT,
  `status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- TtsRecordEntity
CREATE TABLE IF NOT EXISTS `tts_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `content_id` INT,
  `task_id` TEXT,
  `tts_url` TEXT,
  `oss_url` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- UcLoginRecordEntity
CREATE TABLE IF NOT EXISTS `uc_login_record` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `user_id` INT,
  `device_number` TEXT,
  `device_type` TEXT,
  `login_ip` TEXT,
  `login_bussiness_code` TEXT,
  `login_token` TEXT,
  `login_type` TEXT,
  `user_type` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- UmSendHistoryEntity
CREATE TABLE IF NOT EXISTS `um_send_history` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `busi_code` TEXT,
  `busi_style` TEXT,
  `um_msg_type` TEXT,
  `um_orig_msg` TEXT,
  `um_push_msg` TEXT,
  `pro_step` TEXT,
  `um_device_token` TEXT,
  `um_msg_id` TEXT,
  `um_oig_msg` TEXT,
  `um_target_client` TEXT,
  `um_task_id` TEXT,
  `user_id` TEXT,
  `err_msg` TEXT,
  `title` TEXT,
  `read_status` INT,
  `account_id` TEXT,
  `device_num` TEXT,
  `extra_str` TEXT,
  `is_del` BIGINT DEFAULT 0,
  `creator_id` BIGINT,
  `create_time` DATETIME,
  `update_name` TEXT,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- UserNutritionRecordEntity
CREATE TABLE IF NOT EXISTS `user_nutrition_record` (
  `id` BIGINT NOT NULL,
  `user_id` BIGINT,
  `user_name` TEXT,
  `telphone` TEXT,
  `food_id` BIGINT,
  `food_name` TEXT,
  `food_type` INT,
  `meal_category` INT,
  `weight` TEXT,
  `unit_weight` TEXT,
  `record_time` DATETIME,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- UserSportRecordEntity
CREATE TABLE IF NOT EXISTS `user_sport_record` (
  `id` BIGINT NOT NULL,
  `user_id` BIGINT,
  `heat` TEXT,
  `sport_id` BIGINT,
  `sport_name` TEXT,
  `sport_type` INT,
  `val` DECIMAL(18,4),
  `unit` TEXT,
  `min_count` INT,
  `img` TEXT,
  `record_time` DATETIME,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- VersionUpdateEntity
CREATE TABLE IF NOT EXISTS `version_update` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `app_id` TEXT,
  `app_name` TEXT,
  `version_code` TEXT,
  `version_name` TEXT,
  `useragent` TEXT,
  `download_url` TEXT,
  `update_log` TEXT,
  `update_install` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- WriteOffRecordEntity
CREATE TABLE IF NOT EXISTS `write_off_record` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `write_off_num` TEXT,
  `customer_id` BIGINT,
  `customer_name` TEXT,
  `telephone` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- WriteOffRecordDetailEntity
CREATE TABLE IF NOT EXISTS `write_off_record_detail` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `write_off_record_id` BIGINT,
  `benefits_type` INT,
  `data_id` BIGINT,
  `benefits_name` TEXT,
  `write_off_num` INT,
  `remaining_num` INT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  `customer_benefits_id` BIGINT,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- WxCpTripartiteEntity
CREATE TABLE IF NOT EXISTS `wx_cp_tripartite` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `suite_id` TEXT,
  `suite_secret` TEXT,
  `suite_ticket` TEXT,
  `redirect_url` TEXT,
  `response_type` TEXT,
  `scope` TEXT,
  `state` TEXT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- WxCpTripartiteAuthEntity
CREATE TABLE IF NOT EXISTS `wx_cp_tripartite_auth` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `suite_id` TEXT,
  `auth_code_info` TEXT,
  `auth_permanent_code` TEXT,
  `auth_corp_id` TEXT,
  `auth_agent_id` TEXT,
  `auth_corp_name` TEXT,
  `auth_corp_secret` TEXT,
  `auth_status` INT,
  `view_id` TEXT,
  `creator_id` BIGINT,
  `update_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `is_del` INT DEFAULT 0,
  PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;

-- Beyond the entities: columns that the code's own SQL reads, keys and defaults that its statements rely on.
ALTER TABLE `im_session` ADD COLUMN IF NOT EXISTS `create_user` VARCHAR(64);
ALTER TABLE `im_mixted_flow` ADD COLUMN IF NOT EXISTS `create_user` VARCHAR(64), ADD COLUMN IF NOT EXISTS `update_user` VARCHAR(64);
ALTER TABLE `im_online_status` ADD UNIQUE KEY IF NOT EXISTS `uk_sdk_account` (`sdk_account`(64));
ALTER TABLE `customer_package` ALTER COLUMN `status` SET DEFAULT 1;
ALTER TABLE `im_message` ALTER COLUMN `status` SET DEFAULT 0;
ALTER TABLE `im_group_msg` ALTER COLUMN `status` SET DEFAULT 0;
ALTER TABLE `orders` ALTER COLUMN `after_sale_status` SET DEFAULT 0, ALTER COLUMN `refund_price` SET DEFAULT 0;
ALTER TABLE `customer` ALTER COLUMN `customer_status` SET DEFAULT 0;
ALTER TABLE `health_archives_authorize` ALTER COLUMN `if_agree` SET DEFAULT 0;
ALTER TABLE `shop` ALTER COLUMN `status` SET DEFAULT 1;
ALTER TABLE `brand` ALTER COLUMN `goods_num` SET DEFAULT 0;
ALTER TABLE `front_category` ALTER COLUMN `package_num` SET DEFAULT 0;
ALTER TABLE `to_do_record` ALTER COLUMN `status` SET DEFAULT 1;
ALTER TABLE `order_benefits` ALTER COLUMN `refund_price` SET DEFAULT 0;
ALTER TABLE `receip` ALTER COLUMN `refund_price` SET DEFAULT 0;
ALTER TABLE `customer_benefits` ALTER COLUMN `refund_num` SET DEFAULT 0, ALTER COLUMN `used_num` SET DEFAULT 0;
ALTER TABLE `family` ALTER COLUMN `total_consume_value` SET DEFAULT 0;
ALTER TABLE `question` ALTER COLUMN `quesiton_status` SET DEFAULT 0;
ALTER TABLE `follow_up_plan` ALTER COLUMN `situation` SET DEFAULT 0;

-- The first operation-end account, so that a back-office sign-in is possible: phone 13800000000, password
-- Admin@123 (stored as the sign-in hashes it; change it after the first sign-in), with its role and organisation
-- (the head office: if_shop 2, not a shop, as SysOrganizationDTO and StaffServiceImpl.getIfShopsList read it).
INSERT IGNORE INTO `sys_organization` (`id`, `view_id`, `name`, `org_code`, `parent_id`, `parent_ids`, `node`, `if_shop`, `status`, `is_del`, `create_time`)
    VALUES (1, '1', '总部', 'ORG0001', 0, '0,1', 1, 2, 1, 0, NOW());
INSERT IGNORE INTO `sys_role` (`id`, `role_name`, `role_type`, `end`, `status`, `is_del`, `create_time`)
    VALUES (1, '超级管理员', 1, 1, 1, 0, NOW());
INSERT IGNORE INTO `staff` (`id`, `staff_name`, `phone`, `password`, `enable`, `shop_id`, `position_id`, `is_del`, `create_time`)
    VALUES (1, '管理员', 13800000000, '6892263aa3f0ba3c30bb5f01cc49f6eb', 1, 1, 1, 0, NOW());
INSERT IGNORE INTO `staff_role` (`id`, `staff_id`, `role_id`, `client`, `is_del`) VALUES (1, 1, 1, 1, 0);
INSERT IGNORE INTO `staff_shop` (`id`, `staff_id`, `shop_id`, `is_del`) VALUES (1, 1, 1, 0);

-- The positions the code names (sys_dict type 7, which every staff view reads): 1 writes prescriptions (obtainPres,
-- updatePres), 2 audits them (auditOperation). Other positions are the back office's to add (/operation/dict/insertDict).
INSERT IGNORE INTO `sys_dict` (`id`, `type`, `dict_name`, `dict_value`, `dict_label`, `sort`, `view_id`, `is_del`, `create_time`) VALUES
    (1, '7', '职位', '1', '医生', 1, '1', 0, NOW()),
    (2, '7', '职位', '2', '药师', 2, '2', 0, NOW());

-- The back office's menus (operation end, end 1): one top-level menu per screen group (the packages of the operation
-- end's controllers) and, where a group holds several screens, one menu per screen under it (parent_id the group's
-- view id), named as the controllers' @Api tags name them; permission type 0 (all). The seeded role 1 holds them all.
INSERT IGNORE INTO `sys_menu` (`id`, `menu_name`, `parent_id`, `path`, `permission_type`, `end`, `hidden`, `view_id`, `is_del`, `create_time`) VALUES
    (1, 'Banner管理', '0', '/banner', 0, 1, 0, '1', 0, NOW()),
    (2, '呼叫中心', '0', '/callCenter', 0, 1, 0, '2', 0, NOW()),
    (3, '产品管理', '0', '/commerce', 0, 1, 0, '3', 0, NOW()),
    (4, '后台类目', '3', '/commerce/backgroundCategory', 0, 1, 0, '4', 0, NOW()),
    (5, '品牌管理', '3', '/commerce/brand', 0, 1, 0, '5', 0, NOW()),
    (6, '收银台', '3', '/commerce/cashier', 0, 1, 0, '6', 0, NOW()),
    (7, '财务', '3', '/commerce/finance', 0, 1, 0, '7', 0, NOW()),
    (8, '前台类目', '3', '/commerce/frontCategory', 0, 1, 0, '8', 0, NOW()),
    (9, '产品管理', '3', '/commerce/goods', 0, 1, 0, '9', 0, NOW()),
    (10, '服务管理', '3', '/commerce/healthService', 0, 1, 0, '10', 0, NOW()),
    (11, '权益核销', '3', '/commerce/benefits', 0, 1, 0, '11', 0, NOW()),
    (12, '订单管理', '3', '/commerce/order', 0, 1, 0, '12', 0, NOW()),
    (13, '套餐管理', '3', '/commerce/package', 0, 1, 0, '13', 0, NOW()),
    (14, '内容管理', '0', '/content', 0, 1, 0, '14', 0, NOW()),
    (15, '内容分类', '14', '/contentClasses', 0, 1, 0, '15', 0, NOW()),
    (16, '内容管理', '14', '/content', 0, 1, 0, '16', 0, NOW()),
    (17, '课程管理', '14', '/course', 0, 1, 0, '17', 0, NOW()),
    (18, '客户管理', '0', '/crm', 0, 1, 0, '18', 0, NOW()),
    (19, '客户管理', '18', '/crm/customer', 0, 1, 0, '19', 0, NOW()),
    (20, '客户关注', '18', '/crm/focus', 0, 1, 0, '20', 0, NOW()),
    (21, '客户标签配置', '18', '/crm/customerTagConfig', 0, 1, 0, '21', 0, NOW()),
    (22, '客户标签', '18', '/crm/tag', 0, 1, 0, '22', 0, NOW()),
    (23, '家庭权益', '18', '/crm/benefits', 0, 1, 0, '23', 0, NOW()),
    (24, '家庭账户', '18', '/crm/family', 0, 1, 0, '24', 0, NOW()),
    (25, '会员等级管理', '18', '/crm/level', 0, 1, 0, '25', 0, NOW()),
    (26, '客户记录管理', '0', '/customerJourneyRecord', 0, 1, 0, '26', 0, NOW()),
    (27, '数据字典', '0', '/dict', 0, 1, 0, '27', 0, NOW()),
    (28, '医生团队', '0', '/doctorTeam', 0, 1, 0, '28', 0, NOW()),
    (29, '药品信息', '0', '/drugItem', 0, 1, 0, '29', 0, NOW()),
    (30, '企业微信', '0', '/crm/customer', 0, 1, 0, '30', 0, NOW()),
    (31, '测评接口', '0', '/evaluation', 0, 1, 0, '31', 0, NOW()),
    (32, '活动管理', '0', '/event', 0, 1, 0, '32', 0, NOW()),
    (33, '绿通订单', '0', '/greenWay/order', 0, 1, 0, '33', 0, NOW()),
    (34, '健康信息', '0', '/health', 0, 1, 0, '34', 0, NOW()),
    (35, '食物接口API', '34', '/food', 0, 1, 0, '35', 0, NOW()),
    (36, '健康信息', '34', '/healthInformation', 0, 1, 0, '36', 0, NOW()),
    (37, '健康方案', '34', '/program', 0, 1, 0, '37', 0, NOW()),
    (38, '用户营养历史分析接口API', '34', '/userNutritionAnalyseHistory', 0, 1, 0, '38', 0, NOW()),
    (39, '运动打卡', '34', '/sport', 0, 1, 0, '39', 0, NOW()),
    (40, '库存管理', '0', '/inventory', 0, 1, 0, '40', 0, NOW()),
    (41, '销售端消息推送', '0', '/notWriteOff', 0, 1, 0, '41', 0, NOW()),
    (42, '在线问诊订单', '0', '/onlineConsultationOrder', 0, 1, 0, '42', 0, NOW()),
    (43, '核销出库', '0', '/outbound', 0, 1, 0, '43', 0, NOW()),
    (44, '非核销出库', '43', '/notWriteOff', 0, 1, 0, '44', 0, NOW()),
    (45, '核销出库', '43', '/outBoundWriteOff', 0, 1, 0, '45', 0, NOW()),
    (46, '测评问卷', '0', '/page', 0, 1, 0, '46', 0, NOW()),
    (47, '客户测评问卷', '46', '/customerPage', 0, 1, 0, '47', 0, NOW()),
    (48, '测评问卷', '46', '/page', 0, 1, 0, '48', 0, NOW()),
    (49, '特殊题型管理', '46', '/question', 0, 1, 0, '49', 0, NOW()),
    (50, '采购入库', '0', '/purchase', 0, 1, 0, '50', 0, NOW()),
    (51, '预约核销', '0', '/reservation', 0, 1, 0, '51', 0, NOW()),
    (52, '门店相关', '0', '/shop', 0, 1, 0, '52', 0, NOW()),
    (53, '员工管理', '0', '/staff', 0, 1, 0, '53', 0, NOW()),
    (54, '供应商管理', '0', '/supplier', 0, 1, 0, '54', 0, NOW()),
    (55, '组织相关', '0', '/sysOrganization', 0, 1, 0, '55', 0, NOW()),
    (56, '角色相关', '0', '/sysRole', 0, 1, 0, '56', 0, NOW()),
    (57, '排班设置', '0', '/workplan', 0, 1, 0, '57', 0, NOW()),
    (58, '班次设置', '57', '/classesSetting', 0, 1, 0, '58', 0, NOW()),
    (59, '排班设置', '57', '/workPlan', 0, 1, 0, '59', 0, NOW()),
    (60, '企微授权', '0', '/WxCpTripartiteAuth', 0, 1, 0, '60', 0, NOW());
INSERT IGNORE INTO `sys_role_menu` (`id`, `role_id`, `menu_id`, `view_id`, `is_del`, `create_time`)
    SELECT `id`, 1, `id`, `view_id`, 0, NOW() FROM `sys_menu` WHERE `id` <= 60;

-- One send configuration for each message type of AppointmentTypeEnum (no client creates them): in-app messages
-- (form '1'), titled and addressed as the enum says.
INSERT IGNORE INTO `message_send_config` (`id`, `message_type`, `send_node`, `seng_msg_type`, `msg_title`, `msg_receive_client`, `is_del`) VALUES
    (1, 1, '【客户端】预约成功', '1', '预约成功', 2, 0),
    (2, 2, '【客户端】到店服务', '1', '到店服务', 2, 0),
    (3, 3, '【客户端】报告生成', '1', '报告生成提醒', 2, 0),
    (4, 4, '【客户端】健康方案生成', '1', '专属健康管理方案已生成，', 2, 0),
    (5, 5, '签到', '1', '每日签到', 2, 0),
    (6, 6, '打卡', '1', '打卡提醒', 2, 0),
    (7, 7, '【客户端】医生接诊', '1', '医生已开始接诊，请准备', 2, 0),
    (8, 8, '【客户端】医生发起视频咨询', '1', '医生已发起视频咨询，请准备', 2, 0),
    (9, 9, '【客户端】医生发起图文咨询', '1', '医生已发起图文咨询，请查阅', 2, 0),
    (10, 10, '【客户端】处方审核通过消息', '1', '您的处方已审核通过，请前往取药', 2, 0),
    (11, 11, '【医生端】医生端接待提醒', '1', '您有新的接待任务，请尽快处理', 3, 0),
    (12, 12, '【医生端】在线咨询', '1', '有新的在线咨询请求，请尽快处理', 3, 0),
    (13, 13, '【医生端】待办任务', '1', '您有新的待办任务，请尽快完成', 3, 0),
    (14, 14, '【销售端】接待提醒', '1', '您有新的接待任务，请尽快处理', 1, 0),
    (15, 15, '【销售端】报告提醒', '1', '您有新的报告需要查阅', 1, 0),
    (16, 16, '【销售端】活动提醒', '1', '有新的活动信息，请查阅', 1, 0),
    (17, 17, '【医生端】药品处方审核已通过', '1', '您的药品处方已审核通过', 3, 0),
    (18, 18, '【医生端】药品处方审核已驳回', '1', '您的药品处方已驳回', 3, 0),
    (19, 19, '【医生端】医生端接待提醒', '1', '客户已到店', 3, 0),
    (20, 20, '【医生端】医生端接待提醒', '1', '客户预约项目', 3, 0),
    (21, 21, '【客户端】咨询回复通知', '1', '咨询回复通知', 2, 0),
    (22, 22, '【客户端】预约成功到店前一天提醒', '1', '预约成功到店前一天提醒', 2, 0),
    (23, 23, '【销售端】健康方案生成', '1', '健康方案生成', 1, 0),
    (24, 24, '【医生端】健康方案生成', '1', '健康方案生成', 3, 0),
    (25, 25, '【销售端】销售端报告提醒', '1', '报告提醒', 1, 0),
    (26, 26, '【医生端】医生端报告提醒', '1', '报告提醒', 3, 0),
    (27, 27, '【销售端】沙龙活动提醒', '1', '沙龙活动提醒', 1, 0),
    (28, 28, '【销售端】接待提醒', '1', '接待提醒', 1, 0);

-- The SMS template of the sign-in and password codes (LoginServiceImpl sends them with template 23).
INSERT IGNORE INTO `sms_template` (`id`, `busi_name`, `temp_code`, `temp_id`, `temp_name`, `temp_sign`, `temp_content`, `is_del`)
    VALUES (23, '验证码', 'code', 'SMS_CODE', '验证码', 'local-sign', '您的验证码为：${code}', 0);

-- The IM applications of the doctor and the patient end (the IM services look them up by app code), on the Tencent IM
-- stand-in's default app (TENCENT_IM_APPS "1400000000:local-im-key") with its administrator, and the Tencent Cloud
-- stand-in's VOD key pair (TENCENT_CLOUD_KEYS) for the video processing.
INSERT IGNORE INTO `im_application` (`id`, `app_code`, `app_sdk_id`, `app_sdk_key`, `sys_admin`, `secret_id`, `secret_key`, `is_del`, `create_time`) VALUES
    (1, 'EHOS_DOCTOR', '1400000000', 'local-im-key', 'administrator', 'local-vod-id', 'local-vod-key', 0, NOW()),
    (2, 'EHOS_PATIENT', '1400000000', 'local-im-key', 'administrator', 'local-vod-id', 'local-vod-key', 0, NOW());

-- The WeChat Work suite (the suite-ticket callback only updates it; its ticket comes from that callback), signing in
-- back to the sales end as wx.cp.configs.redirectUrl does.
INSERT IGNORE INTO `wx_cp_tripartite` (`id`, `suite_id`, `suite_secret`, `redirect_url`, `response_type`, `scope`, `state`, `is_del`, `create_time`)
    VALUES (1, 'local-suite', 'local-suite-secret', 'http://127.0.0.1:8080/sales/wxCp/wxCpGetUserInfo', 'code', 'snsapi_privateinfo', 'STATE', 0, NOW());

-- The local payment merchant (orderpay.*: application local-apply, key local-sign-key) with its WeChat channel (code
-- payments MICROPAY, orders JSAPI, the order page JSGZHAPI) and its Alipay channel (code payments F2FPAY, the order
-- page WAP), on the payment stand-ins. The Alipay keys and the WeChat merchant certificate (keyPath, which refunds
-- load) are put in after the stand-ins start (README). A shop takes the merchant in shop.pay_apply_merchant.
INSERT IGNORE INTO `pay_apply` (`id`, `apply_code`, `apply_id`, `apply_key`, `apply_type`, `is_del`, `create_time`)
    VALUES (1, 'local-apply', 'local-mch', 'local-sign-key', 'ZWBY', 0, NOW());
INSERT IGNORE INTO `pay_mch` (`id`, `code`, `apply_code`, `status`, `is_del`, `create_time`) VALUES (1, 'local-apply', 'local-apply', 1, 0, NOW());
INSERT IGNORE INTO `pay_chan` (`id`, `code`, `status`, `is_del`, `create_time`) VALUES (1, 'WECHAT', 1, 0, NOW()), (2, 'ALIPAY', 1, 0, NOW());
INSERT IGNORE INTO `mch_chan` (`id`, `mch_id`, `chan_id`, `status`, `type`, `param`, `merchants_mark`, `mch_code`, `chan_code`, `app_id`, `create_time`) VALUES
    (1, 1, 1, 1, 'MICROPAY', '{"appId":"local-wx-app","mchAccount":"local-wx-mch","mchPublicKey":"local-wx-key"}', 'local-wx-mch', 'local-apply', 'WECHAT', 'local-apply', NOW()),
    (2, 1, 1, 1, 'JSAPI', '{"appId":"local-wx-app","mchAccount":"local-wx-mch","mchPublicKey":"local-wx-key"}', 'local-wx-mch', 'local-apply', 'WECHAT', 'local-apply', NOW()),
    (3, 1, 2, 1, 'F2FPAY', '{"appId":"local-ali-app"}', 'local-ali-app', 'local-apply', 'ALIPAY', 'local-apply', NOW()),
    (4, 1, 1, 1, 'JSGZHAPI', '{"appId":"local-wx-app","mchAccount":"local-wx-mch","mchPublicKey":"local-wx-key"}', 'local-wx-mch', 'local-apply', 'WECHAT', 'local-apply', NOW()),
    (5, 1, 2, 1, 'WAP', '{"appId":"local-ali-app"}', 'local-ali-app', 'local-apply', 'ALIPAY', 'local-apply', NOW());

-- The call centre's calling number (CallCenterServiceImpl.startCall draws one of business code ALL, status 1): a
-- placeholder, to be replaced by the line the call centre gives.
INSERT IGNORE INTO `ecp_number` (`id`, `number`, `business_code`, `status`, `is_del`) VALUES (1, '4000000000', 'ALL', 1, 0);

-- One points rule for each item the code grants (PointsConfigServiceImpl.grantPoints: check-in, the food, medicine and
-- sport check-ins, follow-up, assessment, reservations, the health norms of HealthNormRecordServiceImpl) and the tasks
-- of HealthConfigConstants, named as its comments name them: one point, once a day (PointsConfigMapper.selectAllDaypoint
-- sums the daily ceilings).
INSERT IGNORE INTO `points_config` (`id`, `config_item`, `config_item_name`, `points`, `daily_ceiling`, `is_del`) VALUES
    (1, 'CHECK_IN', '签到', 1, 1, 0),
    (2, 'DIET_CLOCK', '饮食打卡', 1, 1, 0),
    (3, 'MEALS_CLOCK', '用药打卡', 1, 1, 0),
    (4, 'SPORT_CLOCK', '运动打卡', 1, 1, 0),
    (5, 'FOLLOW_UP', '随访任务', 1, 1, 0),
    (6, 'DAILY_TASK', '每日任务', 1, 1, 0),
    (7, 'BROW_TASK', '浏览资讯专栏', 1, 1, 0),
    (8, 'VIDEO_QUIZZES', '视频观看得积分', 1, 1, 0),
    (9, 'RESERVATION_ACTIVITY', '活动', 1, 1, 0),
    (10, 'RESERVATION_STORE', '商城', 1, 1, 0),
    (11, 'HEALTH_ASSESSMENT', '健康测评', 1, 1, 0),
    (12, 'SHARE_VIDEO', '分享视频', 1, 1, 0),
    (13, 'SHARE_HEALTH_PLAN', '分享健康方案', 1, 1, 0),
    (14, 'SHARE_EVALUATION', '分享健康测评', 1, 1, 0),
    (15, 'JKZB_YBTZ', '一般体征', 1, 1, 0),
    (16, 'JKZB_XZ', '血脂', 1, 1, 0),
    (17, 'JKZB_XY', '血压', 1, 1, 0),
    (18, 'JKZB_XT', '血糖', 1, 1, 0),
    (19, 'JKZB_TZ', '体脂类指标', 1, 1, 0);

-- The drug frequencies, usages and units a prescription needs (MosDrugPrescriptionServiceImpl.saveDrugsItemDetail; the
-- findDrugFrequency, findDrugUsage and findDrugUnitByType pickers): frequency_rate is the times a day (countDrugNums);
-- unit_type as MosDrugUnitEntity lists them, 1 stock, 2 whole pack, 3 smallest billed, 4 dose.
INSERT IGNORE INTO `mos_drug_frequency` (`id`, `frequency_desc`, `frequency_code`, `frequency_rate`, `is_del`) VALUES
    (1, '每日一次', 'qd', 1, 0),
    (2, '每日两次', 'bid', 2, 0),
    (3, '每日三次', 'tid', 3, 0);
INSERT IGNORE INTO `mos_drug_usage` (`id`, `usage_desc`, `usage_code`, `is_del`) VALUES
    (1, '口服', 'po', 0);
INSERT IGNORE INTO `mos_drug_unit` (`id`, `unit_code`, `unit_name`, `unit_type`, `is_del`) VALUES
    (1, 'he', '盒', 1, 0),
    (2, 'he', '盒', 2, 0),
    (3, 'pian', '片', 3, 0),
    (4, 'mg', 'mg', 4, 0),
    (5, 'g', 'g', 1, 0),
    (6, 'g', 'g', 2, 0),
    (7, 'g', 'g', 3, 0),
    (8, 'g', 'g', 4, 0);

-- The live application whose key signs the stream ids and the recording callbacks (IMGroupServiceImpl.
-- autoGenerationStreamid, IMCommonServiceImpl.endMixedFlow2Business): a local key.
INSERT IGNORE INTO `im_live_application` (`id`, `api_key`, `is_del`) VALUES (1, 'local-live-key', 0);

-- The health-norm catalogue (findNormCodeListBySecondCode, insertRecord): the second-level codes the code names with
-- the third-level codes of HistoryHealthNormDTO, and their configurations as importNormConfig makes them.
INSERT IGNORE INTO `health_norm_code` (`id`, `second_norm_code`, `second_norm_name`, `third_norm_code`, `third_norm_name`, `is_del`) VALUES
    (1, 'JKZB_YBTZ', '一般体征', 'JKZB_YBTZ_001', '身高', 0),
    (2, 'JKZB_YBTZ', '一般体征', 'JKZB_YBTZ_002', '体重', 0),
    (3, 'JKZB_YBTZ', '一般体征', 'JKZB_YBTZ_003', 'BMI', 0),
    (4, 'JKZB_YBTZ', '一般体征', 'JKZB_YBTZ_004', '腰围', 0),
    (5, 'JKZB_XZ', '血脂', 'JKZB_XZ_001', '总胆固醇', 0),
    (6, 'JKZB_XZ', '血脂', 'JKZB_XZ_002', '甘油三脂', 0),
    (7, 'JKZB_XZ', '血脂', 'JKZB_XZ_003', '低密度脂蛋白', 0),
    (8, 'JKZB_XZ', '血脂', 'JKZB_XZ_004', '高密度脂蛋白', 0),
    (9, 'JKZB_XY', '血压', 'JKZB_XY_001', '高压', 0),
    (10, 'JKZB_XY', '血压', 'JKZB_XY_002', '低压', 0),
    (11, 'JKZB_XT', '血糖', 'JKZB_XT_001', '空腹血糖', 0),
    (12, 'JKZB_XT', '血糖', 'JKZB_XT_002', '餐后2小时血糖', 0),
    (13, 'JKZB_XT', '血糖', 'JKZB_XT_003', '糖化血红蛋白（HbA1c）', 0),
    (14, 'JKZB_TZ', '体脂类指标', 'JKZB_TZ_001', '体脂率', 0),
    (15, 'JKZB_TZ', '体脂类指标', 'JKZB_TZ_002', '内脏脂肪面积', 0);
INSERT IGNORE INTO `health_norm_config` (`id`, `third_norm_code`, `third_norm_name`, `input_type`, `input_max_value`, `if_show`, `if_write`, `normal_range_min`, `normal_range_max`, `is_del`)
    SELECT `id`, `third_norm_code`, `third_norm_name`, 1, 3, 1, 1, 0, 200, 0 FROM `health_norm_code` WHERE `id` <= 15;
