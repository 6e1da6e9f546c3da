/*
 * A command-line entry point that runs each processor named in the processor.classes system
 * property, in the order listed. Each one goes through init, then run, then destroy, and every
 * processor receives the same args. An exception from init or run is printed and optionally
 * mailed, and the loop moves on to the next name. destroy runs after every processor that was
 * built.
 */
package com.cyvolio.tool.spi;

import com.cyvolio.tool.spi.util.Mail;
import com.cyvolio.tool.spi.util.StringTools;
import com.cyvolio.tool.util.SystemConfig;

public abstract class Bootstrap {

    private Bootstrap() {}

    /**
     * 入口方法
     * 
     * @param args 传递给各 Processor 的参数。要执行的 Processor 由系统属性“processor.classes”给出，多个时以逗号分开（"p1,p2,p3"）。其中，
     *        如果没有"com."为前缀，则为本包“process”下的 Processor的简单类名。
     * @throws Throwable
     */
    public static void main(String[] args) throws Throwable {
        String processors = System.getProperty("processor.classes");
        if (processors == null) throw new RuntimeException("Didn't find the value of processor.classes!");
        ProcessorBuilder builder = new ProcessorBuilder();
        String[] processorClasses = processors.split(",");
        for (String processorName : processorClasses) {
            // Entries that StringTools.isNotEmpty rejects, such as the piece between two adjacent
            // commas, are skipped.
            if (!StringTools.isNotEmpty(processorName)) continue;
            // Building the processor happens outside the try, so a failure here ends main and the
            // remaining processors never run.
            Processor p = builder.createProcessor(processorName, args);
            try {
                p.init();
                p.run();
            } catch (Exception e) {
                // Mail goes out only when debug mail is on and a To or Cc list is set. The body is
                // the exception message followed by one stack frame per line.
                if (SystemConfig.MAIL_DEBUG && (StringTools.isNotEmpty(SystemConfig.MAIL_TO) || StringTools.isNotEmpty(SystemConfig.MAIL_CC))) {// 发送错误邮件
                    StackTraceElement[] stes = e.getStackTrace();
                    StringBuilder content = new StringBuilder(200);
                    content.append(e.getMessage() != null ? e.getMessage() : "");
                    content.append(System.getProperty("line.separator"));
                    for (StackTraceElement ste : stes) {
                        content.append(ste.toString());
                        content.append(System.getProperty("line.separator"));
                    }
                    Mail mail = new Mail();
                    mail.setTextPlain(true);
                    mail.setSubject(new StringBuilder("Exception: ").append(p.getClass().getName()).toString());
                    mail.setContent(content.toString());
                    mail.setTo(SystemConfig.MAIL_TO);
                    mail.setCc(SystemConfig.MAIL_CC);
                    mail.send();
                }
                e.printStackTrace();
            } finally {
                p.destroy();
            }
        }
    }
}
