/*
 * Looks up app version updates: the single update an app at a given version should receive, and a
 * filtered list of update records.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.versionupdate;

import com.sellano.healthplatform.dfhmoduleservice.dto.versionupdate.FindVersionUpdateListDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.versionupdate.VersionUpdateVO;

import java.util.List;

public interface VersionUpdateService {
    VersionUpdateVO getVersionUpdate(String appName, String version);

    List<VersionUpdateVO> findVersionUpdateList(FindVersionUpdateListDTO findVersionUpdateListDTO);
}
