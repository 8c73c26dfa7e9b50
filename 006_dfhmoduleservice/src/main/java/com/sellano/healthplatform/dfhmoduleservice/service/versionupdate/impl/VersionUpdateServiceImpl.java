/*
 * Picks the update record an app at a given version should move to. It first looks up that
 * version's own record, then lists the app's records. A found record limits the list to records
 * created between its creation time and now, and the record itself is dropped from the list. The
 * first remaining entry whose link does not end in wgt wins; otherwise the first entry wins.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.versionupdate.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.dao.versionupdate.VersionUpdateRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.versionupdate.FindVersionUpdateListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.versionupdate.VersionUpdateEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.versionupdate.VersionUpdateService;
import com.sellano.healthplatform.dfhmoduleservice.vo.versionupdate.VersionUpdateVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class VersionUpdateServiceImpl implements VersionUpdateService {
    private static final Logger log = LoggerFactory.getLogger(VersionUpdateServiceImpl.class);
    @Resource
    private VersionUpdateRepository versionUpdateRepository;
    /**
     * 获取版本升级信息
     * @param appName
     * @param versionCode
     */
    @Override
    public VersionUpdateVO getVersionUpdate(String appName,String versionCode) {
        // Both arguments must be non-blank; null, empty or whitespace-only values raise
        // CustomException before any query runs.
        if(StrUtil.isBlank(appName) || StrUtil.isBlank(versionCode)){
            throw new CustomException("版本升级参数信息有误");
        }
        FindVersionUpdateListDTO findVersionUpdateListDTO = new FindVersionUpdateListDTO();

        //获取当前版本升级信息
        VersionUpdateEntity versionUpdate = versionUpdateRepository.getVersionUpdate(appName, versionCode);
        //存在当前版本升级信息时，查询时间要以当前版本升级数据添加时间开始
        if(Objects.nonNull(versionUpdate)){
            // Time bounds are set only when the current version's record exists; otherwise appName
            // is the only filter.
            findVersionUpdateListDTO.setStartTime(DateUtil.format(versionUpdate.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
            findVersionUpdateListDTO.setEndTime(DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss"));
        }
        findVersionUpdateListDTO.setAppName(appName);
        List<VersionUpdateEntity> versionUpdateList = versionUpdateRepository.findVersionUpdateList(findVersionUpdateListDTO);
        //从版本升级列表中选出最新版本升级信息
        versionUpdate = getVersionUpdateEntity(versionUpdate, versionUpdateList);
        // The result can be the current version's own record when no other record is left after
        // filtering.
        return BeanUtil.copyProperties(versionUpdate,VersionUpdateVO.class);
    }

    /**
     * 从版本升级列表中选出最新版本升级信息
     * @param versionUpdate
     * @param versionUpdateList
     * @return
     */
    private VersionUpdateEntity getVersionUpdateEntity(VersionUpdateEntity versionUpdate, List<VersionUpdateEntity> versionUpdateList) {
        /**
         * 判断versionUpdate是否为空， 如果不为空，从列表中去除该版本升级信息
         */
        if(Objects.nonNull(versionUpdate)){
            VersionUpdateEntity finalVersionUpdate = versionUpdate;
            // Removes the current record by id so it is not offered as its own update. The final
            // copy above is needed because the lambda cannot capture the reassigned parameter.
            versionUpdateList = versionUpdateList.stream().filter(x->!x.getId().equals(finalVersionUpdate.getId())).collect(Collectors.toList());
        }


        // With nothing left, the result is the current record, or null when it was not found.
        if(CollectionUtil.isEmpty(versionUpdateList)){
            return versionUpdate;
        }

        // Cleared so that the fallback below can tell whether the loop picked anything.
        versionUpdate =null;
        //取第一条下载地址不以.wgt为结尾（.apk或其他链接）的版本升级信息，作为最新版本升级信息
        for (VersionUpdateEntity versionUpdateEntity : versionUpdateList) {
            String[] split = versionUpdateEntity.getDownloadUrl().split("\\.");
            String s = split[split.length - 1];
            // An ending other than wgt or apk, such as a store link, is taken at once. Together
            // with the apk branch, the loop stops at the first entry that does not end in wgt.
            if(!s.equals("wgt") && !s.equals("apk")){
                //应用商店链接虽然不是安装包，但也作为最新版本升级信息
                versionUpdate = versionUpdateEntity;
                break;
            }
            if(s.equals("apk")){
                versionUpdate = versionUpdateEntity;
                break;
            }

        }
        //版本升级信息如果还是为空，取列表第一条版本升级信息
        if(Objects.isNull(versionUpdate)){
            // Reached only when every remaining link ends in wgt.
            versionUpdate = versionUpdateList.get(0);
        }
        return versionUpdate;
    }

    @Override
    public List<VersionUpdateVO> findVersionUpdateList(FindVersionUpdateListDTO findVersionUpdateListDTO) {
        List<VersionUpdateEntity> versionUpdateList = versionUpdateRepository.findVersionUpdateList(findVersionUpdateListDTO);
        // Passes the caller's filter straight to the repository and copies each entity into a
        // VersionUpdateVO.
        return BeanUtil.copyToList(versionUpdateList,VersionUpdateVO.class);
    }

    /**
     * Prints the last dot-separated segment of three sample links (wgt, apk and
     * com/cn/app/id0000000000), the values the selection loop compares.
     */
    public static void main(String[] args) {
        List<String> strings = new ArrayList<>();
        strings.add("https://cdn.example/__UNI__APPID.wgt");
        strings.add("https://static.example/__UNI__APPID_0808084903.apk");
        strings.add("itms-apps://itunes.apple.com/cn/app/id0000000000");

        for (String string : strings) {
            String[] split = string.split("\\.");
            System.out.println(split[split.length-1]);
        }

    }
}
