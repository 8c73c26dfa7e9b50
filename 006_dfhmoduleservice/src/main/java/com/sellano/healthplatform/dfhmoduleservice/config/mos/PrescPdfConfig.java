/*
 * Binds settings under the "prescpdf" prefix and supplies what prescription PDF generation needs.
 * It registers a FreeMarker Configuration bean backed by an empty StringTemplateLoader and keeps a
 * reference to it for getConfiguration(). Image assets are fetched from OSS by joining basePath
 * with a configured file name, then Base64-encoded. The icon is downloaded again on every call,
 * while the slash images are downloaded once and then served from a cached list.
 */
package com.sellano.healthplatform.dfhmoduleservice.config.mos;

import com.sellano.healthplatform.dfhmoduleservice.utils.mos.Base64Util;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.OSSClientUtil;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "prescpdf")
public class PrescPdfConfig {
    private Configuration configuration;

    // 图标和斜线图片在OSS上的路径前缀
    private String basePath;

    private String pdfBasePath;

    private String iconName;

    private int qrcodeWidth;

    private int qrcodeHeight;

    private List<String> slashNameList;

    private volatile List<String> slashList;

    /**
     * The loader starts empty, so templates resolve only after callers put template text into it
     * under a name; until this bean method runs, the configuration field stays null.
     */
    @Bean
    public Configuration initConfiguration() {
        configuration = new Configuration(Configuration.VERSION_2_3_25);
        StringTemplateLoader stringLoader = new StringTemplateLoader();
        configuration.setTemplateLoader(stringLoader);
        return configuration;
    }

    /**
     * Path is plain concatenation, so basePath must already end with whatever separator the OSS
     * keys use, e.g. "img/" + "icon.png" gives "img/icon.png".
     */
    public String getIcon() {
        byte[] downloadLocal = OSSClientUtil.downloadLocal(basePath + iconName);
        return Base64Util.encodeBase64(downloadLocal);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getQrcodeWidth() {
        return qrcodeWidth;
    }

    public void setQrcodeWidth(int qrcodeWidth) {
        this.qrcodeWidth = qrcodeWidth;
    }

    public int getQrcodeHeight() {
        return qrcodeHeight;
    }

    public void setQrcodeHeight(int qrcodeHeight) {
        this.qrcodeHeight = qrcodeHeight;
    }

    public List<String> getSlashNameList() {
        return slashNameList;
    }

    public void setSlashNameList(List<String> slashNameList) {
        this.slashNameList = slashNameList;
    }

    /**
     * Lazy cache: the volatile field is read once into a local, and a non-null value, even an
     * empty list, is returned without touching OSS. Otherwise every name in slashNameList is
     * downloaded in order, so index i of the result matches index i of the name list.
     * slashNameList must be bound before the first call, or the loop throws a
     * NullPointerException. Concurrent first calls can each run the downloads; the last assignment
     * is the one kept.
     */
    public List<String> getSlashList() {
        List<String> cached = slashList;
        if (cached != null) {
            return cached;
        }
        List<String> loaded = new ArrayList<>();
        for(String slashName: slashNameList){
            byte[] slashImg = OSSClientUtil.downloadLocal(basePath + slashName);
            String slashBase64 = Base64Util.encodeBase64(slashImg);
            loaded.add(slashBase64);
        }
        // Published only after the whole list is built, so readers never see a partly filled list
        // through the volatile field.
        slashList = loaded;
        return loaded;
    }

    public void setSlashList(List<String> slashList) {
        this.slashList = slashList;
    }

    public String getPdfBasePath() {
        return pdfBasePath;
    }

    public void setPdfBasePath(String pdfBasePath) {
        this.pdfBasePath = pdfBasePath;
    }
}
