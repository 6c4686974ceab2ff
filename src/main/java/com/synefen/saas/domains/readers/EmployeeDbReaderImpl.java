/*
 * Turns employee list queries into paged results. Each method fetches a full list from the
 * employee repository, then wraps it with the original search object through PageResultDto.create.
 * The domain query and the general query pass the whole search object to the repository. The
 * department and role queries pass only an id.
 */
package com.synefen.saas.domains.readers;

import com.synefen.saas.domains.dtos.PageResultDto;
import com.synefen.saas.domains.dtos.PageSearchDto;
import com.synefen.saas.domains.entities.EmployeeEntity;
import com.synefen.saas.domains.repositories.EmployeeRepository;

import java.util.List;

public class EmployeeDbReaderImpl implements EmployeeDbReader {

    private final EmployeeRepository employeeRepository;

    public EmployeeDbReaderImpl(EmployeeRepository employeeRepository) {
        this.employeeRepository = employeeRepository;
    }


    @Override
    public PageResultDto getEmployeeByDomainId(PageSearchDto searchDto) {
        List<EmployeeEntity> employeeList = employeeRepository.getEmployeeByDomainId(searchDto);
        return PageResultDto.create(searchDto, employeeList);
    }

    @Override
    public PageResultDto getEmployeeByDepartId(PageSearchDto searchDto) {
        // Only the department id reaches the repository, and the full searchDto is used again only
        // when the page is built.
        List<EmployeeEntity> employeeList = employeeRepository.getEmployeeByDepartId(searchDto.getDeptId());
        return PageResultDto.create(searchDto, employeeList);
    }

    @Override
    public PageResultDto getEmployeeByRoleId(PageSearchDto searchDto) {
        List<EmployeeEntity> employeeList = employeeRepository.getEmployeeByRoleId(searchDto.getRoleId());
        return PageResultDto.create(searchDto, employeeList);
    }

    @Override
    public PageResultDto getEmployees(PageSearchDto searchDto) {
        List<EmployeeEntity> employeeList = employeeRepository.queryEmployees(searchDto);
        return PageResultDto.create(searchDto, employeeList);
    }
}
