/*
 * Starts the whole application once on a random port and keeps it running. It then checks that
 * startup logs three app tokens, and that both resolver factories hand out the same
 * ClientAccessProvider, whose tokens differ per app code. It also checks two static helpers,
 * SqlUtil.encode and OrgContextInfoDTO.create.
 */
package com.synefen;

import com.synefen.saas.core.InjectResolverFactory;
import com.synefen.saas.core.components.ClientAccessProvider;
import com.synefen.saas.core.utils.SqlUtil;
import com.synefen.saas.domains.dtos.EmployeeContextInfoDTO;
import com.synefen.saas.domains.dtos.OrgContextInfoDTO;
import com.synefen.spring.adpater.config.InjectFactory;

import java.util.ArrayList;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import static org.junit.jupiter.api.Assertions.*;

@ExtendWith(OutputCaptureExtension.class)
class StartupTest {

    @Test
    void startLogsThreeAppTokensAndPublishesResolvers(CapturedOutput output) throws InterruptedException {
        // the context stays up, so the static resolvers keep a live context for the other tests
        SaasApplication.main(new String[]{"--server.port=0"});
        // async loggers write from their own thread
        for (int i = 0; i < 50 && !output.getOut().contains("正式站点"); i++) {
            // Polls up to 50 times at 100 ms, about five seconds in all, until the line that ends
            // the token output appears.
            Thread.sleep(100);
        }
        // Three occurrences of the marker split the output into four pieces, for example "a App
        // token:x App token:y App token:z" gives ["a ", "x ", "y ", "z"].
        assertEquals(4, output.getOut().split("App token:").length);

        ClientAccessProvider provider = InjectFactory.resolve(ClientAccessProvider.class);
        // Both factories must return the very same instance, not two beans of one type.
        assertSame(provider, InjectResolverFactory.resolve(ClientAccessProvider.class));
        Date expiredTime = new Date();
        String tokenA = provider.createToken("APP_ONE", expiredTime);
        String tokenB = provider.createToken("APP_TWO", expiredTime);
        assertNotEquals(tokenA, tokenB);
        // The app code must not appear as plain text inside the token.
        assertFalse(tokenA.contains("APP_ONE"));
    }

    @Test
    void staticHelpers() {
        // Single quotes and backticks are each doubled.
        assertEquals("it''s ``x``", SqlUtil.encode("it's `x`"));
        // A blank string comes back unchanged.
        assertEquals(" ", SqlUtil.encode(" "));

        EmployeeContextInfoDTO employee = new EmployeeContextInfoDTO();
        employee.setId("org");
        employee.setEmployeeId("emp");
        employee.setIndustryCode("industry");
        employee.setOrganizationLevels(new ArrayList<>());
        OrgContextInfoDTO org = OrgContextInfoDTO.create(employee);
        assertEquals("org", org.getId());
        assertEquals("industry", org.getIndustryCode());
        // The organisation DTO shares the employee's level list, so a change to one list shows in
        // the other.
        assertSame(employee.getOrganizationLevels(), org.getOrganizationLevels());
    }
}
