/*
 * Builds one multi-page PDF from a non-empty list of prescriptions and uploads it to OSS. The
 * constructor fixes a single file name and OSS key, then renders each prescription through a
 * FreeMarker template into an HTML string and records one path entry per prescription code.
 * Calling toPdf afterwards joins the rendered documents, in list order, into one PDF in memory and
 * uploads it under that key.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleservice.config.mos.PrescPdfConfig;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.OSSClientUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.PdfUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.mos.RandomUtils;

import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class PrescPdf {
	
	private static final Logger log = LoggerFactory.getLogger(PrescPdf.class);
	
	/**
	 * Prefix of every generated PDF file name; init appends the first prescription's main id and a
	 * random suffix.
	 */
	public static final String PDF_PRIFIX = "byh-presc-";
	/**
	 * 处方笺集合
	 */
	private List<PresInfoDTO> prescInfoList;
	/**
	 * html doc集合
	 */
	private List<String> docList;
	/**
	 * pdf相关配置
	 */
	private PrescPdfConfig pdfConfig;

	/**
	 * 处方笺pdf记录
	 */
	private List<PrescPdfPath> pdfPath;

	/**
	 * oss文件路径
	 */
	private String ossFile;

	/**
	 * 文件名称
	 */
	private String fileName;
	/**
	 * 上传pdf在oss上的路径
	 */
	private String ossPath;
	/**
	 * html路径
	 */
	private String htmlPath;
	
	
	/**
	 * Fails with CustomException on a null or empty list, so init can always read the first
	 * element; template errors during init surface as an unchecked RuntimeException.
	 */
	public PrescPdf(List<PresInfoDTO> prescInfos, PrescPdfConfig pdfConfig, String ossHost, String path) throws CustomException {
		boolean empty = CollectionUtils.isEmpty(prescInfos);
		if(empty) {
			throw new CustomException("处方笺列表不能为空");
		}
		this.prescInfoList = prescInfos;
		// pdfConfig must be assigned before init, which reads its PDF base path and template
		// configuration.
		this.pdfConfig = pdfConfig;
		
		init(prescInfos,ossHost, path);
	}

	/**
	 * 将doc转为pdf并上传OSS
	 */
	public boolean toPdf() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// All documents go into one output stream, so the PDF holds the prescriptions in list
		// order; a false result skips the upload.
		boolean genPdf = PdfUtil.genPdf(docList, os);
		if(!genPdf) {
			return false;
		}
		ByteArrayInputStream instream = new ByteArrayInputStream(os.toByteArray());
		//上传OSS
		OSSClientUtil.uploadFile2OSS(instream, ossFile);
		return true;
	}
	

	/**
	 * 初始化
	 * @param presInfoDTOS
	 * @param ossHost
	 * @param path 
	 */
	private void init(List<PresInfoDTO> presInfoDTOS,String ossHost, String path) {
		docList = new ArrayList<String>();
		pdfPath = new ArrayList<>();
		// Example: main id 1001 gives byh-presc-1001 followed by the output of generateRandom(6)
		// and .pdf; only the first element's main id is used.
		fileName = PDF_PRIFIX + presInfoDTOS.get(0).getMainId() + RandomUtils.generateRandom(6) + ".pdf";
		ossFile = pdfConfig.getPdfBasePath() + fileName;
		for(int i = 0 ; i< presInfoDTOS.size() ; i++) {
			PresInfoDTO presInfoDTO = presInfoDTOS.get(i);
			
			// htmlPath and ossPath depend only on fileName and ossFile, so every prescription gets
			// the same paths to the shared PDF; they are set before genPrescPdfPath, which reads
			// them from the fields.
			this.htmlPath =  path + fileName;
			
			this.ossPath = OSSClientUtil.getViewUrl(ossHost, this.ossFile);
			
			PrescPdfPath perscPdfPath = genPrescPdfPath(presInfoDTO);
			pdfPath.add(perscPdfPath);
			// Passing the list size and the index lets the template print page numbers.
			String doc = getDoc(presInfoDTO, presInfoDTOS.size(), i);
			docList.add(doc);
		}
	}


	/**
	 * Copies the current ossPath and htmlPath fields, so it yields correct values only after init
	 * has set them.
	 */
	private PrescPdfPath genPrescPdfPath(PresInfoDTO presInfoDTO) {
		PrescPdfPath prescPdfPath = new PrescPdfPath();
		prescPdfPath.setPresCode(presInfoDTO.getPresCode());
		prescPdfPath.setOssPath(this.ossPath);
		prescPdfPath.setHtmlPath(this.htmlPath);
		return prescPdfPath;
	}

	/**
	 * 获取doc
	 * @param presInfoDTO
	 * @param total 
	 * @param index 
	 * @return
	 */
	private String getDoc(PresInfoDTO presInfoDTO, int total, int index) {
		try {
			//获取模板
			Template template = this.pdfConfig.getConfiguration().getTemplate("prescTemplate","utf-8");
			StringWriter out = new StringWriter();
			Map<String,Object> map = new HashMap();
			map.put("vo", presInfoDTO);
			map.put("price", presInfoDTO.getPrePrice());
			map.put("icon", presInfoDTO.getPresPdfIcon());
			map.put("totalpage", total);
			// One-based page number: with three prescriptions the documents show pages 1, 2 and 3
			// of a total of 3.
			map.put("currentPage", index + 1);

			template.process(map, out);
			String doc = out.toString();
			return doc;
		} catch (IOException | TemplateException e) {
			log.error("根据模板生成html失败, presCode={}", presInfoDTO.getPresCode(), e);
			// Rethrown unchecked, so one failing template aborts construction of the whole object.
			throw new RuntimeException(e);
		}
	}
	
	/** 下载模板并返回其内容 */
	public static String getZryhTemplateName(String basePath, String templateName) {

		// Returns the downloaded file's content decoded as UTF-8; the key is basePath and
		// templateName joined with no separator added.
		byte[] downloadLocal = OSSClientUtil.downloadLocal(basePath + templateName);
		return new String(downloadLocal, StandardCharsets.UTF_8);
	}
	
	
	public static String getPdfPrifix() {
		return PDF_PRIFIX;
	}

	public List<PresInfoDTO> getPrescInfoList() {
		return prescInfoList;
	}

	public void setPrescInfoList(List<PresInfoDTO> prescInfoList) {
		this.prescInfoList = prescInfoList;
	}

	public List<String> getDocList() {
		return docList;
	}

	public void setDocList(List<String> docList) {
		this.docList = docList;
	}

	public PrescPdfConfig getPdfConfig() {
		return pdfConfig;
	}

	public void setPdfConfig(PrescPdfConfig pdfConfig) {
		this.pdfConfig = pdfConfig;
	}

	public List<PrescPdfPath> getPdfPath() {
		return pdfPath;
	}

	public void setPdfPath(List<PrescPdfPath> pdfPath) {
		this.pdfPath = pdfPath;
	}

	public String getOssFile() {
		return ossFile;
	}

	public void setOssFile(String ossFile) {
		this.ossFile = ossFile;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getOssPath() {
		return ossPath;
	}

	public void setOssPath(String ossPath) {
		this.ossPath = ossPath;
	}

	public String getHtmlPath() {
		return htmlPath;
	}

	public void setHtmlPath(String htmlPath) {
		this.htmlPath = htmlPath;
	}

	@Override
	public String toString() {
		return "PrescPdf [prescInfoList=" + prescInfoList + ", docList=" + docList + ", pdfConfig=" + pdfConfig
				+ ", pdfPath=" + pdfPath + ", ossFile=" + ossFile + ", fileName=" + fileName + ", ossPath=" + ossPath
				+ ", htmlPath=" + htmlPath + "]";
	}
	
}
